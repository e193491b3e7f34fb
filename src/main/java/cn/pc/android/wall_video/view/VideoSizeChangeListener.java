/*
 * On each size change, copies the media player's video size into the video view. When both sides
 * are nonzero, it fixes the surface to that size and requests a new layout so the view is measured
 * again.
 */
package cn.pc.android.wall_video.view;

import android.media.MediaPlayer;

class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {

	final VideoView videoView;

	VideoSizeChangeListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();

		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
			videoView.requestLayout();
		}
	}
}
