/*
 * Dialog button handler that dismisses the dialog, clears the play layout's locked flag, then
 * resumes playback.
 */
package cn.pc.android.wall_video.view;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final VideoPlayLayout playLayout;

	CancelDialogListener(VideoPlayLayout playLayout) {
		this.playLayout = playLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		playLayout.locked = false;
		playLayout.play();
	}
}
