/*
 * Replay click: re-arms the first-load flag, hides the details view, clears the WebView's children
 * and history, loads an empty URL, then asks the listener to replay.
 */
package cn.pc.android.wall_video.view;

import android.view.View;

class RePlayClickListener implements View.OnClickListener {

	final VideoDetailsView detailsView;

	RePlayClickListener(VideoDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public void onClick(View v) {
		detailsView.isFirstLoad = true;
		detailsView.setVisibility(View.GONE);
		detailsView.webView.removeAllViews();
		detailsView.webView.clearHistory();
		detailsView.webView.loadUrl("");
		detailsView.listener.OnRePlay();
	}
}
