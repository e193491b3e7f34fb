/*
 * Handles the media player becoming prepared: sets state 2, notifies the view's listener, enables
 * the controller, records the video size, applies any pending seek, and starts playback when the
 * target state is 3 (playing).
 */
package cn.pc.android.wall_video.view;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

	final VideoView videoView;

	PreparedListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// 2: prepared
		videoView.currentState = 2;

		if (videoView.onPreparedListener != null) {
			videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
		}
		if (videoView.mediaController != null) {
			videoView.mediaController.setEnabled(true);
		}
		videoView.videoWidth = mp.getVideoWidth();
		videoView.videoHeight = mp.getVideoHeight();

		// A seekWhenPrepared of 0 means no pending seek; any other value is passed to seekTo
		// before playback may start.
		int seekToPosition = videoView.seekWhenPrepared;
		if (seekToPosition != 0) {
			videoView.seekTo(seekToPosition);
		}
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
			// With a known size, playback starts here only if the surface already matches the
			// video size; otherwise start is not called from this method.
			if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {
				// 3: playing
				if (videoView.targetState == 3) {
					videoView.start();
					if (videoView.mediaController != null) {
						videoView.mediaController.show();
					}
				} else if (!videoView.isPlaying()
						&& (seekToPosition != 0 || videoView.getCurrentPosition() > 0)
						&& videoView.mediaController != null) {
					videoView.mediaController.show(0);
				}
			}
		} else if (videoView.targetState == 3) {
			videoView.start();
		}
	}
}
