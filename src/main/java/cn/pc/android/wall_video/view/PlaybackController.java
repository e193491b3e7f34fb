/*
 * Callbacks the play layout and its listeners send for video lifecycle, H5 page, quit and download
 * events.
 */
package cn.pc.android.wall_video.view;

public interface PlaybackController {
	void onVideoPrepared();

	void onVideoCompleted();

	void closeH5Page();

	void onPageFinished();

	void onQuit(int position, int bufferPercentage);

	void onVideoError(int what, int extra);

	void onReplay();

	void startDownload(String url, boolean fromWebView);
}
