/*
 * Sends the Back key to the details WebView's history: on key-down, if the page can go back, it
 * steps back and consumes the event; otherwise Back is left for other handlers.
 */
package cn.pc.android.wall_video.view;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

	final VideoDetailsView detailsView;

	BackKeyListener(VideoDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
		boolean handled = false;
		// Only ACTION_DOWN is acted on, so one press steps back once and not once for down and
		// again for up.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && keyEvent.getAction() == KeyEvent.ACTION_DOWN
				&& detailsView.webView.canGoBack()) {
			detailsView.webView.goBack();
			handled = true;
		}
		return handled;
	}
}
