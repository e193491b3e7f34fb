/*
 * Opens the video chooser screen when a network is available, passing the page size, user id and
 * request code as extras. Without a network it shows a short network-error toast instead.
 */
package cn.pc.android.wall_video.launcher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pc.android.lib.messages.Messages;
import cn.pc.android.lib.util.IntentUtils;
import cn.pc.android.lib.util.NetworkUtil;
import cn.pc.android.wall_video.activity.VideoChooseActivity;

import java.util.HashMap;
import java.util.Map;

public class VideoChooseLauncher {

	public static void showNoNetworkToast(Context context) {

		Toast.makeText(context, Messages.networkError, Toast.LENGTH_SHORT)
				.show();
	}

	public static void openVideoChooser(Context context, int pageSize, String uid, int requestCode) {

		if (NetworkUtil.isNetworkAvailable(context)) {

			Map params = new HashMap();
			params.put("page_size", pageSize);
			// A null or empty uid is sent as "0", the same default WallVideoPlayController
			// applies.
			params.put("uid", TextUtils.isEmpty(uid) ? "0" : uid);
			params.put("requestCode", requestCode);
			// The cast requires context to be an Activity; any other Context throws
			// ClassCastException here.
			IntentUtils.startActivity((Activity) context,VideoChooseActivity.class, params, 0, 0, false);
		} else {

			showNoNetworkToast(context);
		}
	}
}
