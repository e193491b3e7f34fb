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
	 * 调用 showVideoList(Context context, int position, String channel, int pageType) 方法实现。
	 * @param context 上下文，不能为null
	 * @param position 初始播放位置
	 */
	public static void showVideoList(Context context, int position) {
		// Uses "0" as the default channel and 0 as the default page type.
		showVideoList(context, position, "0", 0);
	}

	/**
	 *
	 * 撞墙式视频推荐刷视频列表入口方法
	 * @param context 上下文，不能为null
	 * @param position 初始播放位置
	 * @param channel 自定义字段
	 * @param pageType 页面类型
	 */
	public static void showVideoList(Context context, int position, String channel, int pageType) {
		// Fails fast here, before the launcher is reached.
		if (context == null) {
			throw new NullPointerException("context may not be null");
		}
		VideoChooseLauncher.openVideoChooser(context, position, channel, pageType);
	}

	/**
	 * 弹出式撞墙的入口方法，该方法实际上是通过
	 * 调用 showVideoPop(Context context, String channel, int pageType) 方法实现。
	 * @param context 上下文，不能为null
	 */
	public static void showVideoPop(Context context) {
		showVideoPop(context, "0", 0);
	}

	/**
	 * 弹出式撞墙的入口方法，该方法实际上是通过
	 * 调用 showVideoPop(Context context, String channel, int pageType) 方法实现。
	 * @param context 上下文，不能为null
	 * @param pageType 页面类型
	 */
	public static void showVideoPop(Context context, int pageType) {
		showVideoPop(context, "0", pageType);
	}

	/**
	 * 弹出式视频推荐刷视频列表入口方法
	 * @param context 上下文，不能为null
	 * @param channel 自定义字段
	 * @param pageType 页面类型
	 */
	public static void showVideoPop(Context context, String channel, int pageType) {
		if (context == null) {
			throw new NullPointerException("context may not be null");
		}
		// A new controller is built on every call, so repeated calls each start their own load.
		new WallVideoPlayController(context, channel, pageType).load();
	}


	public void showVideoList(Context context) {
		// Position -1 is passed as the start position.
		showVideoList(context, -1, "0", 0);
	}
}
