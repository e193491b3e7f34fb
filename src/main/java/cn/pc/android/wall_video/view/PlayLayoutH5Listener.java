/*
 * Adapts the details view's H5 callbacks to the play layout. Close, page-finished and download are
 * forwarded to the layout's playback controller. Replay also resets the close button and sound
 * icon before restarting playback.
 */
package cn.pc.android.wall_video.view;

import android.view.View;

import cn.pc.android.wall_video.api.WallVideoShow;

class PlayLayoutH5Listener implements VideoDetailsView.OnH5DisplayListener {

	final VideoPlayLayout playLayout;

	PlayLayoutH5Listener(VideoPlayLayout playLayout) {
		this.playLayout = playLayout;
	}

	@Override
	public void OnH5Close() {
		playLayout.listener.closeH5Page();
	}

	@Override
	public void OnRePlay() {
		playLayout.closeButton.setVisibility(WallVideoShow.isShowClose ? View.VISIBLE : View.GONE);
		playLayout.updateSoundIcon();
		playLayout.listener.onReplay();
		playLayout.play();
	}

	@Override
	public void OnpageFinished() {
		playLayout.listener.onPageFinished();
	}

	@Override
	public void onDownloadStart(String url, boolean fromWebView) {
		playLayout.listener.startDownload(url, fromWebView);
	}
}
