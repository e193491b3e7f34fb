/*
 * When the dialog's show animation ends, clears it from the view held in the static
 * ScaleDialog.contentView; start and repeat events are ignored.
 */
package cn.pc.android.wall_video.view;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final ScaleDialog dialog;

    AnimationEndListener(ScaleDialog scaledialog) {
        dialog = scaledialog;
    }

    public void onAnimationEnd(Animation animation) {
        ScaleDialog.contentView.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
