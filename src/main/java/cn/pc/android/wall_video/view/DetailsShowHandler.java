/*
 * Handler that shows the details view's full-screen container for any message; what and payload
 * are ignored, so posting any message reveals it.
 */
package cn.pc.android.wall_video.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DetailsShowHandler extends Handler {

	final VideoDetailsView detailsView;

	DetailsShowHandler(VideoDetailsView detailsView) {
		this.detailsView = detailsView;
	}

	@Override
	public void handleMessage(Message msg) {
		detailsView.fullScreenContainer.setVisibility(View.VISIBLE);
	}
}
