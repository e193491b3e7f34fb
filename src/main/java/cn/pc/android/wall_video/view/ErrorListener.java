/*
 * On a media player error, logs both codes, puts the video view into error state (-1) for current
 * and target, hides the controller, and offers the error to the view's own error listener.
 */
package cn.pc.android.wall_video.view;

import android.media.MediaPlayer;
import android.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {

	final VideoView videoView;

	ErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
		Log.d(videoView.tag, "Error: " + framework_err + "," + impl_err);
		// -1: error
		videoView.currentState = -1;
		videoView.targetState = -1;

		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}

		if (videoView.onErrorListener != null) {
			if (videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
				return true;
			}
		}

		if (videoView.getWindowToken() != null) {
			videoView.getContext().getResources();
		}
		// The error is always reported as handled, so the media player does not go on to call its
		// completion listener.
		return true;
	}
}
