/*
 * Copies each buffering progress report from MediaPlayer, a percentage from 0 to 100, into the
 * video view's bufferPercentage field for later reads.
 */
package cn.pc.android.wall_video.view;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoView videoView;

    BufferingListener(VideoView videoview) {
        videoView = videoview;
    }

    public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
        videoView.bufferPercentage = percent;
    }
}
