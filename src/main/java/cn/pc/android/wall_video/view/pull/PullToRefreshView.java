/*
 * Turns a vertical drag past either end of an AdapterView into a refresh request, using a header
 * TextView above and a LoadMoreFooterView below. onInterceptTouchEvent records where a press
 * starts. On a move beyond the touch slop, an upward drag at the bottom shows the footer's
 * progress, or a downward drag at the top shows the header, and the listener is called once.
 * refreshing then blocks any new trigger and makes onTouchEvent consume the gesture until
 * onHeaderRefreshComplete hides both indicators. Callers add the header and footer and call
 * initContentView once the list is a child.
 */
package cn.pc.android.wall_video.view.pull;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上拉加载视图: a vertical layout of a header, one AdapterView and a LoadMoreFooterView. Pulling
 * up at the end of the list shows the footer's progress and asks the listener for more;
 * pulling down at the top does the same with the header while header refresh is enabled.
 * onHeaderRefreshComplete puts both back.
 */
public class PullToRefreshView extends LinearLayout {
    private TextView headerView;
    private AdapterView<?> adapterView;
    private LoadMoreFooterView footerView;
    private boolean headerRefreshEnabled = true;
    private boolean refreshing = false;
    private float downY;
    private OnHeaderRefreshListener onHeaderRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        // Vertical orientation stacks the children top to bottom in the order they were added.
        setOrientation(VERTICAL);
    }

    public void addHeaderView() {
        headerView = new TextView(getContext());
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.BLACK);
        headerView.setText("下拉刷新");
        // The header stays hidden until a downward pull shows it.
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addFooterView() {
        footerView = new LoadMoreFooterView(getContext());
        footerView.setVisibility(GONE);
        addView(footerView);
    }

    /** Finds the list among the children and lets it take the room the header and footer leave. */
    public void initContentView() {
        // If several children are AdapterViews, the last one wins. With none, adapterView stays
        // null and onInterceptTouchEvent never triggers.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AdapterView) {
                adapterView = (AdapterView<?>) getChildAt(i);
                LayoutParams lp = (LayoutParams) adapterView.getLayoutParams();
                // Height 0 with weight 1 makes the list fill whatever height the header and footer
                // leave.
                lp.height = 0;
                lp.weight = 1;
            }
        }
    }

    public void setHeaderRefreshEnabled(boolean enabled) {
        headerRefreshEnabled = enabled;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        onHeaderRefreshListener = listener;
    }

    private boolean isAtTop() {
        // An empty list counts as at the top. Otherwise the first item must be position 0 and its
        // top must not be above the list's top edge.
        return adapterView.getChildCount() == 0
                || (adapterView.getFirstVisiblePosition() == 0 && adapterView.getChildAt(0).getTop() >= 0);
    }

    private boolean isAtBottom() {
        int count = adapterView.getCount();
        // An empty list also counts as at the bottom, so an upward pull on it asks for more.
        if (count == 0 || adapterView.getChildCount() == 0) {
            return true;
        }
        View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
        // At the bottom means the adapter's last item is visible and its bottom sits within the
        // list's padded height.
        return adapterView.getLastVisiblePosition() == count - 1
                && last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw Y is in screen coordinates, so scrolling inside the list does not move the
            // reference point.
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && adapterView != null) {
            // A negative dy means the finger moved up. Example: slop 8, press at 500, move to 490
            // gives -10 < -8, which shows the footer if the list is at the bottom. The bottom
            // check comes first, so a list at both ends sends up-drags to the footer and
            // down-drags to the header.
            float dy = ev.getRawY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (dy < -slop && isAtBottom()) {
                startRefresh(footerView);
                // Returning true takes the rest of the gesture away from the list.
                return true;
            }
            // Turning header refresh off blocks only downward pulls; upward pulls still load more.
            if (dy > slop && headerRefreshEnabled && isAtTop()) {
                startRefresh(headerView);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a refresh runs, the remaining events of the gesture are consumed; otherwise this
        // view handles none.
        return refreshing;
    }

    private void startRefresh(View indicator) {
        // refreshing is set before the listener runs, so a move that arrives during onRefresh
        // cannot trigger again.
        refreshing = true;
        indicator.setVisibility(VISIBLE);
        if (indicator == footerView) {
            // The footer's progress bar is child 1 and its arrow child 2
            footerView.findViewById(1).setVisibility(VISIBLE);
            footerView.findViewById(2).setVisibility(GONE);
        }
        // Pulls at either end call the same onRefresh.
        if (onHeaderRefreshListener != null) {
            onHeaderRefreshListener.onRefresh(this);
        }
    }

    /**
     * Must follow every refresh, or refreshing stays true and no new pull triggers. It uses
     * headerView and footerView directly, so both must have been added.
     */
    public void onHeaderRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.findViewById(1).setVisibility(GONE);
        footerView.findViewById(2).setVisibility(VISIBLE);
        footerView.setVisibility(GONE);
    }
}
