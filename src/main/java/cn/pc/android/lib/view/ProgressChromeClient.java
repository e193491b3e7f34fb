/*
 * Pushes page-load progress into the owning ProgressWebView's bar, but only while its
 * progressEnabled flag is set. The default handling in super runs in every case.
 */
package cn.pc.android.lib.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient
{
	final ProgressWebView webView;

	ProgressChromeClient(ProgressWebView webView)
	{
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int progress)
	{
		if (webView.progressEnabled)
		{
			// At 100 the load is done, so the bar is hidden. It becomes visible again with the
			// next lower progress value.
			if (progress == 100)
			{
				webView.progressBar.setVisibility(View.GONE);
			}
			else
			{
				if (webView.progressBar.getVisibility() == View.GONE)
					webView.progressBar.setVisibility(View.VISIBLE);
				webView.progressBar.setProgress(progress);
			}
		}
		super.onProgressChanged(view, progress);
	}
}
