package cn.pc.android.wall_video.api;

import cn.pc.android.api.OnPCCallBackListener;

public interface OnVideoPlayListener  extends OnPCCallBackListener {
	/**
	 * 视频完整播放后回调，带回 showVideoList 或 showVideoPop 传入的请求码
	 */
	public void onPlaySuccessed(int requestCode);
}
