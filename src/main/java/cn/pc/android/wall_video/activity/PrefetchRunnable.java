package cn.pc.android.wall_video.activity;

class PrefetchRunnable implements Runnable {

	final VideoPlayerActivity activity;

	PrefetchRunnable(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	// Polls the buffer until the whole video has been loaded
	@Override
	public void run() {
		int loadedPercent = 0;
		// Loops until the buffer reports exactly 100, then marks completion once under startTime.
		while (true) {
			loadedPercent = activity.playLayout.getBufferPercentage();
			if (loadedPercent == 100) {
				activity.reporter.markBufferComplete(activity.startTime);
				break;
			}
			// Polls a few times a second rather than spinning a core
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

}
