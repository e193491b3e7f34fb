package cn.pc.android.wall_video.view;

/**
 * Playback and H5 page callbacks; each implementation decides what an event does.
 */
public interface PlaybackController {
	void pausePlayback();

	void restartPlay();

	void closeH5Page();

	void onPageFinished();

	void updateProgress(int progress, int bufferedVideoPercent);

	void updateBufferProgress(int play, int buffPercent);

	void resetPlayer();

	void startDownload(String url, boolean b);
}
