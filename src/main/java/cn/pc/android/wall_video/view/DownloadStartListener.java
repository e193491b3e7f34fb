package cn.pc.android.wall_video.view;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {

	final VideoDetailsView detailsView;

	DownloadStartListener(VideoDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		// Only the URL is passed on, marked as started by the WebView; the other download
		// details are dropped.
		detailsView.listener.onDownloadStart(url, true);
	}
}
