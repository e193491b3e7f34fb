/*
 * When the media player finishes, marks the video view completed (state 5) for both current and
 * target state, hides any media controller, then forwards the event to the view's own completion
 * listener, if set.
 */
package cn.pc.android.wall_video.view;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoView videoView;

	CompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// 5: playback completed
		videoView.currentState = 5;
		videoView.targetState = 5;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.onCompletionListener != null) {
			videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
		}
	}
}
