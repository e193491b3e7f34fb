/*
 * Callback for a refresh request, passed the PullToRefreshView involved.
 */
package cn.pc.android.wall_video.view.pull;

/**
 * 刷新数据接口
 */
public interface OnHeaderRefreshListener {
    public void onRefresh(PullToRefreshView view);
}
