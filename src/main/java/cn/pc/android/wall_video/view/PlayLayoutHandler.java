/*
 * UI-thread handler for the play layout. Message 1 carries the seconds left as an Integer and
 * updates the countdown text. Message 2 shows or hides the close button according to
 * WallVideoShow.isShowClose.
 */
package cn.pc.android.wall_video.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.pc.android.wall_video.api.WallVideoShow;

class PlayLayoutHandler extends Handler {

	final VideoPlayLayout playLayout;

	PlayLayoutHandler(VideoPlayLayout playLayout) {
		this.playLayout = playLayout;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			int secondsLeft = (Integer) message.obj;
			// A zero count leaves the last shown number in place instead of showing 0.
			if (secondsLeft != 0) {
				playLayout.countdownText.setText(String.valueOf(secondsLeft));
			}

			break;
		case 2:
			playLayout.closeButton.setVisibility(WallVideoShow.isShowClose ? View.VISIBLE : View.GONE);
			break;
		}
	}
}
