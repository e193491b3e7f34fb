/*
 * Caches child view lookups in a SparseArray stored as the container's tag, so later lookups of
 * the same id skip findViewById.
 */
package cn.pc.android.lib.util;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {

    /**
     * 查找视图,并将{@code view.findViewById(resId)}的结果保存到在{@code Tag}中
     *
     * @param containerView 要查找的topview
     * @param resId         要查找的id
     */
    @SuppressWarnings("unchecked")
    public static View findCachedView(View containerView, int resId) {
        // The container's tag must be unset or already this cache; any other tag object makes the
        // cast throw ClassCastException.
        SparseArray<View> views = (SparseArray<View>) containerView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            containerView.setTag(views);
        }
        View view = views.get(resId);
        // A lookup that finds nothing stores null, so that id is searched again on the next call.
        if (view == null) {
            view = containerView.findViewById(resId);
            views.put(resId, view);
        }
        return view;
    }
}
