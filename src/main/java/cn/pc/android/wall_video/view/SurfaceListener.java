/*
 * Ties VideoView to its drawing surface. Creation stores the holder and opens the video.
 * Destruction clears the holder, hides the controller and releases the player.
 */
package cn.pc.android.wall_video.view;

import android.view.SurfaceHolder;

class SurfaceListener implements SurfaceHolder.Callback {
    final VideoView videoView;

    SurfaceListener(VideoView videoview) {
        videoView = videoview;
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        videoView.surfaceWidth = width;
        videoView.surfaceHeight = height;
        // Starts playback here only when a player exists, targetState is 3 and the new surface
        // size equals the video size exactly. For example, a 1280x720 video on a 1280x720 surface
        // qualifies, but on 1280x719 it does not.
        boolean isValidState = true;
        if (videoView.targetState != 3)
            isValidState = false;
        boolean hasValidSize;
        if (videoView.videoWidth == width && videoView.videoHeight == height)
            hasValidSize = true;
        else
            hasValidSize = false;
        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            // A pending seek position of 0 is skipped.
            if (videoView.seekWhenPrepared != 0)
                videoView.seekTo(videoView.seekWhenPrepared);
            videoView.start();
        }
    }

    public void surfaceCreated(SurfaceHolder surfaceholder) {
        videoView.surfaceHolder = surfaceholder;
        videoView.openVideo();
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        videoView.surfaceHolder = null;
        if (videoView.mediaController != null)
            videoView.mediaController.hide();
        videoView.release(true);
    }
}
