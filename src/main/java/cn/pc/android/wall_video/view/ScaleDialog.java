/*
 * Dialog that plays a 200 ms linear scale-up from its centre each time show() runs, animating the
 * view in the static contentView.
 */
package cn.pc.android.wall_video.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 带缩放动画的自定义dialog
 */
public class ScaleDialog extends Dialog {

    /**
     * Shared by all instances and by AnimationEndListener. It must be set before show(), or
     * starting the animation fails on null.
     */
    static View contentView = null;

    public ScaleDialog(Context context, int theme) {
        super(context, theme);
    }

    public ScaleDialog(Context context) {
        super(context);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ARGB colour 0 is fully transparent, so no window background shows around the content.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0);
        getWindow().setBackgroundDrawable(drawable);
    }

    /**
     * 展示Dialog时的缩放动画
     */
    private void startShowAnimation() {
        // Scales both axes from 0 to 1 around the view's centre. fillAfter keeps the full-size
        // frame until the end listener clears the animation.
        ScaleAnimation am = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        am.setDuration(200);
        am.setInterpolator(new LinearInterpolator());
        am.setFillAfter(true);
        contentView.startAnimation(am);
        am.setAnimationListener(new AnimationEndListener(this));
    }

    @Override
    public void show() {
        super.show();
        startShowAnimation();
    }

}
