/*
 * Background loop that posts the seconds left to the layout's handler as message 1 every 200 ms
 * while the video plays, and ends when playback stops or the thread is interrupted.
 */
package cn.pc.android.wall_video.view;

import android.os.Message;

class ProgressUpdateTask implements Runnable {

	final VideoPlayLayout playLayout;

	ProgressUpdateTask(VideoPlayLayout playLayout) {
		this.playLayout = playLayout;
	}

	@Override
	public void run() {
		while (playLayout.videoView.isPlaying()) {
			Message msg = playLayout.handler.obtainMessage();
			// Each part is whole seconds; for example, duration 30500 ms and position 12800 ms
			// give 30 - 12 = 18.
			msg.obj = playLayout.videoDuration / 1000 - playLayout.getCurrentPosition() / 1000;
			msg.what = 1;
			playLayout.handler.sendMessage(msg);
			// One update a tick, so the UI thread is not flooded
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
