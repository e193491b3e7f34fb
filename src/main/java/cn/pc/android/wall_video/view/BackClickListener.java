/*
 * Click handler that finishes the activity hosting the main layout; the layout's context must be a
 * VideoChooseActivity, or the cast throws ClassCastException.
 */
package cn.pc.android.wall_video.view;

import android.view.View;

import cn.pc.android.wall_video.activity.VideoChooseActivity;

class BackClickListener implements View.OnClickListener {
    final MainLayout mainLayout;

    BackClickListener(MainLayout mainlayout) {
        mainLayout = mainlayout;
    }

    public void onClick(View view) {
        ((VideoChooseActivity) mainLayout.getContext()).finish();
    }
}
