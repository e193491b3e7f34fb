/*
 * Restart click: calls hook(), refreshes the sound icon, hides the pause overlay, tells the
 * controller of a replay, restores the close button according to WallVideoShow.isShowClose, and
 * starts playback.
 */
package cn.pc.android.wall_video.view;

import android.view.View;

import cn.pc.android.wall_video.api.WallVideoShow;

class ResetClickListener implements View.OnClickListener {

	final VideoPlayLayout playLayout;

	ResetClickListener(VideoPlayLayout playLayout) {
		this.playLayout = playLayout;
	}

	@Override
	public void onClick(View v) {
		playLayout.hook();
		playLayout.updateSoundIcon();
		playLayout.pauseOverlay.setVisibility(View.GONE);
		playLayout.listener.onReplay();
		playLayout.closeButton.setVisibility(WallVideoShow.isShowClose ? View.VISIBLE : View.GONE);
		playLayout.play();
	}
}
