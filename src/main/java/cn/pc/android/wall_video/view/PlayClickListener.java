/*
 * Click handler that locks the play layout, pauses playback and shows the exit dialog, in that
 * order.
 */
package cn.pc.android.wall_video.view;

import android.view.View;

class PlayClickListener implements View.OnClickListener {

	final VideoPlayLayout playLayout;

	PlayClickListener(VideoPlayLayout playLayout) {
		this.playLayout = playLayout;
	}

	@Override
	public void onClick(View v) {
		playLayout.locked = true;
		playLayout.pause();
		playLayout.showExitDialog();
	}
}
