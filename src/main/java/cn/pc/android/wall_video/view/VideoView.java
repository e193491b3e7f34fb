/*
 * Plays a video path with one MediaPlayer at a time inside a SurfaceView. setVideoPath stores the
 * path, and openVideo releases any old player, then builds, wires and asynchronously prepares a
 * new one, but only once surfaceHolder is set. currentState tracks the player and targetState what
 * callers asked for. start and pause therefore act at once only in a playback state and otherwise
 * just record the request, and seekTo keeps an early seek in seekWhenPrepared. Listener objects,
 * each given this view, receive the player's events, alongside the listener fields the setters
 * fill.
 */
package cn.pc.android.wall_video.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import java.io.IOException;

/**
 * A SurfaceView that plays one video path through a MediaPlayer. The path opens once the
 * surface exists. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused,
 * 5 completed; targetState is the state asked for.
 */
public class VideoView extends SurfaceView {
	String tag = "VideoView";
	private String path;
	int currentState = 0;
	int targetState = 0;
	SurfaceHolder surfaceHolder;
	MediaPlayer mediaPlayer;
	MediaController mediaController;
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	int seekWhenPrepared;
	int bufferPercentage;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnErrorListener onErrorListener;
	MediaPlayer.OnInfoListener onInfoListener;

	public VideoView(Context context) {
		super(context);
		// Surface events go to a SurfaceListener holding this view; until surfaceHolder is set,
		// openVideo does nothing.
		getHolder().addCallback(new SurfaceListener(this));
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public void setVideoPath(String path) {
		this.path = path;
		// A new path discards any seek still pending for the old one.
		seekWhenPrepared = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	void openVideo() {
		// With no path or no surface yet, nothing opens; the path stays stored for a later
		// openVideo.
		if (path == null || surfaceHolder == null) {
			return;
		}
		// release(false) keeps targetState, so a start asked for before opening still stands after
		// the new player is built.
		release(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(new PreparedListener(this));
			mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
			mediaPlayer.setOnCompletionListener(new CompletionListener(this));
			mediaPlayer.setOnErrorListener(new ErrorListener(this));
			mediaPlayer.setOnInfoListener(new InfoListener(this));
			mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
			bufferPercentage = 0;
			mediaPlayer.setDataSource(path);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; the state stays 1 until the prepared listener runs.
			mediaPlayer.prepareAsync();
			currentState = 1;
		} catch (IOException | IllegalArgumentException | IllegalStateException ex) {
			currentState = -1;
			targetState = -1;
			new ErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	/**
	 * reset comes before release, and currentState goes back to 0. targetState is cleared only
	 * when the caller asks, so an open can keep a pending request.
	 */
	void release(boolean clearTargetState) {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			if (clearTargetState) {
				targetState = 0;
			}
		}
	}

	private boolean isInPlaybackState() {
		// True only for states 2 to 5 (prepared, playing, paused, completed), and only while a
		// player exists.
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}

	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			currentState = 3;
		}
		// targetState is set even when the player is not ready, so the request is remembered until
		// preparation completes.
		targetState = 3;
	}

	public void pause() {
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	/**
	 * Example: seekTo(3000) while preparing stores 3000 in seekWhenPrepared; in a playback state
	 * it seeks at once and clears any stored seek.
	 */
	public void seekTo(int msec) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	public int getDuration() {
		// -1 means no duration is known yet.
		return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
	}

	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	public int getBufferPercentage() {
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	/**
	 * Unlike release, this stops the player before releasing it and always clears targetState.
	 */
	public void stopPlayback() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			targetState = 0;
		}
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfoListener = l;
	}
}
