/*
 * Builds a centered, rounded panel in code: a message sits above a row of two equal-width buttons.
 * The constructor sets the text sizes first and must then call the init methods in this order.
 * initContainer creates the vertical container that initMessageArea and initButtonBar fill, and
 * initButtonBar creates the bar that both button methods add to. The positive button is added
 * first, so it sits on the left. Views get fixed ids (positive 1, negative 2, message 3) so they
 * can be looked up with findViewById.
 */
package cn.pc.android.wall_video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pc.android.lib.messages.Messages;
import cn.pc.android.lib.util.DimensionUtil;
import cn.pc.android.lib.util.ImageUtils;

public class CloseView extends RelativeLayout {
	private LinearLayout container;
	private RelativeLayout messageArea;
	private LinearLayout buttonBar;

	private int messageTextSize;
	private int buttonTextSize;

	@SuppressLint("NewApi")
	public CloseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The sizes are computed once and read by the methods called below, so they must be set
		// before those calls. The int results go to TextView.setTextSize(float), which treats them
		// as sp.
		messageTextSize = DimensionUtil.scaleTextSize(context, 30);
		buttonTextSize = DimensionUtil.scaleTextSize(context, 32);
		initContainer();
		initMessageArea();
		initButtonBar();
		addPositiveButton();
		addNegativeButton();
	}

	public CloseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CloseView(Context context) {
		this(context, null);
	}

	private TextView createTextView(String text, int textSize, int textColor) {
		TextView view = new TextView(getContext());
		view.setTextSize(textSize);
		view.setTextColor(textColor);
		view.setText(text);
		return view;
	}

	@SuppressWarnings("deprecation")
	private void addPositiveButton() {
		Button button = createButton(Messages.confirm, buttonTextSize, Color.parseColor("#31c81c"));
		button.setGravity(Gravity.CENTER);
		button.setId(1);

		// GradientDrawable radii come as four (x, y) pairs for top-left, top-right, bottom-right
		// and bottom-left. Only the last pair is set, so this left button rounds just its
		// bottom-left corner to follow the panel's 8dp outline.
		GradientDrawable bg = new GradientDrawable();
		int round = DimensionUtil.dipToPx(getContext(), 8);
		bg.setCornerRadii(new float[] { 0, 0, 0, 0, 0, 0, round, round });
		bg.setColor(Color.parseColor("#f0f0f0"));
		button.setBackgroundDrawable(bg);

		// Width 0 with weight 1 on both buttons splits the bar's width evenly between them.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		// The 1dp top and right margins leave thin gaps that show the bar's lighter #f9f9f9
		// background: a line above the buttons and a divider between them.
		params.setMargins(0, DimensionUtil.dipToPx(getContext(), 1), DimensionUtil.dipToPx(getContext(), 1), 0);
		buttonBar.addView(button, params);
	}

	private Button createButton(String text, int textSize, int textColor) {
		Button b = new Button(getContext());
		b.setTextSize(textSize);
		b.setTextColor(textColor);
		b.setText(text);
		return b;
	}

	@SuppressWarnings("deprecation")
	private void addNegativeButton() {
		Button button = createButton(Messages.cancel, buttonTextSize, Color.parseColor("#323232"));
		button.setGravity(Gravity.CENTER);
		button.setId(2);

		GradientDrawable bg = new GradientDrawable();
		int round = DimensionUtil.dipToPx(getContext(), 8);
		// Only the third pair (bottom-right) is rounded, mirroring the left button.
		bg.setCornerRadii(new float[] { 0, 0, 0, 0, round, round, 0, 0 });
		bg.setColor(Color.parseColor("#f0f0f0"));
		button.setBackgroundDrawable(bg);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		// There is only a top margin here; the divider between the buttons comes from the left
		// button's right margin.
		params.setMargins(0, DimensionUtil.dipToPx(getContext(), 1), 0, 0);
		buttonBar.addView(button, params);
	}

	@SuppressWarnings("deprecation")
	private void initButtonBar() {
		buttonBar = new LinearLayout(getContext());
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);

		GradientDrawable bg = new GradientDrawable();
		int round = DimensionUtil.dipToPx(getContext(), 8);
		// Both bottom corners are rounded and the top stays square, because the bar is the lowest
		// child of the container.
		bg.setCornerRadii(new float[] { 0, 0, 0, 0, round, round, round, round });
		bg.setColor(Color.parseColor("#f9f9f9"));
		buttonBar.setBackgroundDrawable(bg);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(getContext(), 40));
		container.addView(buttonBar, params);
	}

	@SuppressWarnings("deprecation")
	private void initContainer() {
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);

		Drawable drawable = ImageUtils.createRoundedDrawable(DimensionUtil.dipToPx(getContext(), 8), 0, -1);
		container.setBackgroundDrawable(drawable);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Centers the panel inside this view. Its height wraps the 150dp message area plus the
		// 40dp bar, about 190dp in all.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(container, params);

	}

	private void initMessageArea() {
		messageArea = new RelativeLayout(getContext());
		// The height is a fixed 150dp whatever the message length; the text is centered inside it,
		// so longer text spreads toward both edges.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(getContext(), 150));
		container.addView(messageArea, params);

		TextView textView = createTextView(Messages.unfinishedMessage, messageTextSize, Color.parseColor("#323232"));
		textView.setId(3);
		textView.setLineSpacing(DimensionUtil.dipToPx(getContext(), 3), 1.0f);
		LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		messageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		messageArea.addView(textView, messageParams);
	}

}
