package cn.pc.android.wall_video.api;

import android.content.Context;

import cn.pc.android.api.PCOfferShow;
import cn.pc.android.lib.messages.Messages;
import cn.pc.android.wall_video.launcher.VideoChooseLauncher;
import cn.pc.android.wall_video.loader.WallVideoPlayController;

/**
 * Entry point for the video wall. All settings are static, so they apply to every caller until
 * changed or reset by destory().
 */
public class WallVideoShow extends PCOfferShow {
	private static WallVideoShow sVideoShow;
	public static boolean isShowClose = true;
	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
	public static int mScreenOrientation = SCREEN_ORIENTATION_LANDSCAPE;
	public static OnVideoPlayListener mVideoPlayListener;
	public WallVideoShow() {
	}

	/**
	 * Restores the close button to its default and drops the play listener. The screen orientation
	 * is left unchanged.
	 */
	public static void destory() {
		PCOfferShow.destory();
		isShowClose = true;
		mVideoPlayListener = null;
	}

	/**
	 * 获取实例
	 * @return 返回实例对象
	 */
	public static WallVideoShow getInstance() {
		// Creates the instance lazily on first call and returns the same object afterwards.
		if(sVideoShow == null){
			sVideoShow = new WallVideoShow();
		}
		return sVideoShow;
	}

	/**
	 * 设置是否显示关闭按钮， 默认为显示
	 * @param needShow true为显示，false为不显示
	 */
	public static void setShowClose(boolean needShow) {
		isShowClose = needShow;
	}

	public static boolean isShowClose() {
		return isShowClose;
	}

	/**
	 * 设置弹框中的语言
	 */
	public static void setDiaLogLanguage(Language language){
		// Only Language.EN selects English; any other value, including null, selects Chinese.
		if(language == Language.EN){
			Messages.setEnglish();
		}else{
			Messages.setChinese();
		}
	}

	/**
	 * Expects SCREEN_ORIENTATION_PORTRAIT (1) or SCREEN_ORIENTATION_LANDSCAPE (0); other values
	 * are stored as given.
	 */
	public static void setScreenOrientation(int screenOrientation){
		mScreenOrientation = screenOrientation;
	}

	/**
	 * 撞墙式视频推荐刷视频列表入口方法，该方法实际上是通过
	 * 调用 showVideoList(Context context, int pageSize, String channel, int requestCode) 方法实现。
	 * @param context 上下文，不能为null
	 * @param pageSize 每页视频数，不大于0时按屏幕方向取默认值
	 */
	public static void showVideoList(Context context, int pageSize) {
		// Uses "0" as the default channel and 0 as the default request code.
		showVideoList(context, pageSize, "0", 0);
	}

	/**
	 *
	 * 撞墙式视频推荐刷视频列表入口方法
	 * @param context 上下文，不能为null
	 * @param pageSize 每页视频数，不大于0时按屏幕方向取默认值
	 * @param channel 自定义字段
	 * @param requestCode 请求码，回调时原样带回
	 */
	public static void showVideoList(Context context, int pageSize, String channel, int requestCode) {
		// Fails fast here, before the launcher is reached.
		if (context == null) {
			throw new NullPointerException("context may not be null");
		}
		VideoChooseLauncher.openVideoChooser(context, pageSize, channel, requestCode);
	}

	/**
	 * 弹出式撞墙的入口方法，该方法实际上是通过
	 * 调用 showVideoPop(Context context, String channel, int requestCode) 方法实现。
	 * @param context 上下文，不能为null
	 */
	public static void showVideoPop(Context context) {
		showVideoPop(context, "0", 0);
	}

	/**
	 * 弹出式撞墙的入口方法，该方法实际上是通过
	 * 调用 showVideoPop(Context context, String channel, int requestCode) 方法实现。
	 * @param context 上下文，不能为null
	 * @param requestCode 请求码，回调时原样带回
	 */
	public static void showVideoPop(Context context, int requestCode) {
		showVideoPop(context, "0", requestCode);
	}

	/**
	 * 弹出式视频推荐刷视频列表入口方法
	 * @param context 上下文，不能为null
	 * @param channel 自定义字段
	 * @param requestCode 请求码，回调时原样带回
	 */
	public static void showVideoPop(Context context, String channel, int requestCode) {
		if (context == null) {
			throw new NullPointerException("context may not be null");
		}
		// A new controller is built on every call, so repeated calls each start their own load.
		new WallVideoPlayController(context, channel, requestCode).load();
	}


	public void showVideoList(Context context) {
		// Page size -1 picks the page size by screen orientation.
		showVideoList(context, -1, "0", 0);
	}
}
