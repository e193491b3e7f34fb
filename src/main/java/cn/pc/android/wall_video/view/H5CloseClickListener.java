/*
 * Click handler that asks the details view's listener to close the H5 page.
 */
package cn.pc.android.wall_video.view;

import android.view.View;

class H5CloseClickListener implements View.OnClickListener {

	final VideoDetailsView detailsView;

	H5CloseClickListener(VideoDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public void onClick(View v) {
		detailsView.listener.OnH5Close();
	}
}
