package cn.pc.android.wall_video.api;

import cn.pc.android.api.OnPCCallBackListener;

public interface OnVideoPlayListener  extends OnPCCallBackListener {
	/**
	 * 当视频开始播放的时候，回调到此方法中
	 */
	public void onPlaySuccessed(int duration);
}
