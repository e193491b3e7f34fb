/*
 * Passes media player info events to the video view's info listener, if set, and always returns
 * true, so each event is reported as handled whatever the listener does.
 */
package cn.pc.android.wall_video.view;

import android.media.MediaPlayer;

class InfoListener implements MediaPlayer.OnInfoListener {

    final VideoView videoView;

    InfoListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int whatInfo, int extra) {
        if (videoView.onInfoListener != null) {
            videoView.onInfoListener.onInfo(mp, whatInfo, extra);
        }
        return true;
    }
}
