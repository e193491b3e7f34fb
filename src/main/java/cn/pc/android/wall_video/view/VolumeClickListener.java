package cn.pc.android.wall_video.view;

import android.media.AudioManager;
import android.view.View;

class VolumeClickListener implements View.OnClickListener {

	final VideoPlayLayout playLayout;

	VolumeClickListener(VideoPlayLayout playLayout) {
		this.playLayout = playLayout;
	}

	@Override
	public void onClick(View v) {
		// Mute toggle: the current volume is kept in savedVolume before muting. Unmuting restores
		// it, or uses 1 if nothing was stored.
		if (playLayout.getVolume() != 0) {
			playLayout.savedVolume = playLayout.getVolume();
			playLayout.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		} else {
			playLayout.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					playLayout.savedVolume == 0 ? 1 : playLayout.savedVolume, 0);
		}
		playLayout.updateSoundIcon();
	}
}
