/*
 * Keeps every link inside the details WebView and drives its loading bar: shown when a page
 * starts, hidden when it finishes.
 */
package cn.pc.android.wall_video.view;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailsWebViewClient extends WebViewClient {

	final VideoDetailsView detailsView;

	DetailsWebViewClient(VideoDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation in this WebView instead of
		// handing it to another app.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		detailsView.loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		detailsView.loadingBar.setVisibility(View.GONE);
		// isFirstLoad makes the container reveal and the page-finished callback happen once per
		// load cycle; RePlayClickListener sets it back to true.
		if (detailsView.isFirstLoad) {
			detailsView.fullScreenContainer.setVisibility(View.VISIBLE);
			detailsView.listener.OnpageFinished();
			detailsView.isFirstLoad = false;
		}
	}
}
