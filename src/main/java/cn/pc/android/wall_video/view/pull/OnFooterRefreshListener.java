/*
 * Callback for a load-more request, passed the PullToRefreshView involved.
 */
package cn.pc.android.wall_video.view.pull;

/**
 * 加载更多接口
 */
public interface OnFooterRefreshListener {
    public void onLoadMore(PullToRefreshView view);
}
