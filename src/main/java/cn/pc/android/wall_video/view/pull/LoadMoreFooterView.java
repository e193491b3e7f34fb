/*
 * Builds a pull-up loading footer in code: a full-width gray 1 dp divider, a centered bold hint
 * text, and an arrow image and an indeterminate progress bar that are both placed to the left of
 * the hint. The constructor sets 10 dp top and bottom margins and adds the children. The arrow and
 * the progress bar share the same placement rules, and the progress bar starts hidden.
 */
package cn.pc.android.wall_video.view.pull;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import cn.pc.android.lib.util.DimensionUtil;
import cn.pc.android.lib.util.ImageUtils;

/**
 * 自定义底部上拉加载视图
 */
@SuppressWarnings("deprecation")
public class LoadMoreFooterView extends RelativeLayout {

    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;

    public LoadMoreFooterView(Context context) {
        super(context);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both margins are 10 dp converted to pixels for the device density.
        lp.setMargins(0, DimensionUtil.dipToPx(getContext(), 10f), 0, DimensionUtil.dipToPx(getContext(), 10f));
        addDivider();
        this.setLayoutParams(lp);

        initHintView();
        initProgressBar();
        initArrowView();

    }

    private void addDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.GRAY);
        // The ids 1 to 4 are set by hand so RelativeLayout rules can refer to siblings; of these,
        // only id 3 is referred to here.
        divider.setId(4);
        // The divider height is 1 dp converted to pixels, at full width.
        this.addView(divider, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(
                getContext(), 1f)));
    }

    private void initHintView() {
        hintView = new TextView(getContext());
        hintView.setId(3);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centering in the parent keeps the hint in the middle, and the arrow and progress bar are
        // then placed relative to it.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        hintView.setGravity(Gravity.CENTER);
        hintView.setTextColor(Color.parseColor("#000000"));
        hintView.setText("上拉加载更多");
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        hintView.setTextAppearance(getContext(), android.R.attr.textAppearanceMedium);
        hintView.getPaint().setFakeBoldText(true);
        this.addView(hintView, lp);
    }

    private void initArrowView() {
        arrowView = new ImageView(getContext());
        arrowView.setId(2);
        try {
            // If the asset fails to load, the stack trace is printed and the arrow is still added,
            // with no image.
            arrowView.setImageBitmap(ImageUtils.loadAssetBitmap(getContext(),
                    "ic_pulltorefresh_arrow_up.png"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A 20 dp right margin leaves a gap between the icon and the hint text.
        lp.setMargins(0, 0, DimensionUtil.dipToPx(getContext(), 20f), 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // LEFT_OF 3 refers to the hint view's id, so the arrow sits just left of the hint.
        lp.addRule(RelativeLayout.LEFT_OF, 3);
        this.addView(arrowView, lp);
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(getContext());
        progressBar.setId(1);
        progressBar.setIndeterminate(true);
        // Hidden at first; because it shares the arrow's placement rules, the two overlap when
        // both are shown.
        progressBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, DimensionUtil.dipToPx(getContext(), 20f), 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.LEFT_OF, 3);
        this.addView(progressBar, lp);
    }

}
