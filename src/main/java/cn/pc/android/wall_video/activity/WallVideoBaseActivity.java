/*
 * Base activity for the SDK's screens: each window is made untitled and full screen, and takes the
 * orientation stored in WallVideoShow.mScreenOrientation.
 */
package cn.pc.android.wall_video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.pc.android.wall_video.api.WallVideoShow;

/**
 * Base of the SDK's screens: an untitled, full-screen window in the orientation that
 * WallVideoShow.setScreenOrientation set (its constants are ActivityInfo's).
 */
public class WallVideoBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature only works before content is added, so these calls come before
		// super.onCreate and before any subclass sets its content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(WallVideoShow.mScreenOrientation);
		super.onCreate(savedInstanceState);
	}
}
