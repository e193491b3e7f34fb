/*
 * Dialog button that resets the layout, dismisses the dialog and unlocks the layout. It then
 * reports a quit with the position and buffer percentage if completionCount is 0, and otherwise
 * closes the H5 page.
 */
package cn.pc.android.wall_video.view;

import android.content.DialogInterface;

class ResumeDialogListener implements DialogInterface.OnClickListener {

	final VideoPlayLayout playLayout;

	ResumeDialogListener(VideoPlayLayout playLayout) {
		this.playLayout = playLayout;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		playLayout.reset();
		dialog.dismiss();
		playLayout.locked = false;
		if (playLayout.completionCount == 0) {
			playLayout.listener.onQuit(playLayout.getCurrentPosition(), playLayout.getBufferPercentage());
		} else {
			playLayout.listener.closeH5Page();
		}
	}
}
