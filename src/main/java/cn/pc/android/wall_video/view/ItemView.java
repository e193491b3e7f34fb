/*
 * Lays out one grid cell in code. A 98dp-high frame stacks a rounded thumbnail, a translucent dark
 * cover, a centered 45dp play icon and a duration label in the bottom-right corner, and a title
 * line sits below the frame. The constructor must run initThumbContainer first, because it creates
 * the frame and the cover layer that the later steps use. Inside the frame, each view added later
 * draws on top of the earlier ones.
 */
package cn.pc.android.wall_video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pc.android.lib.util.DimensionUtil;
import cn.pc.android.lib.util.ImageUtils;

import java.io.IOException;

public class ItemView extends LinearLayout {

	/** 缩略图显示区域 **/
	private RoundAngleImageView thumbnailView;
	/** MG内封面层 **/
	private FrameLayout coverLayer;
	/** MG播放按钮 **/
	private ImageView playIcon;
	/** 时间显示 **/
	private TextView durationView;

	/** 视屏名显示 **/
	private TextView titleView;
	private FrameLayout thumbContainer;

	/**
	 * Returns a solid rounded rectangle. The radius is used as raw pixels, so callers convert dp
	 * themselves when they want density scaling.
	 */
	public static Drawable createRoundDrawable(Context context, int radius, int solidColor) {

		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(solidColor);

		return drawable;
	}

	public ItemView(Context context) {

		this(context, null);
	}

	public ItemView(Context context, AttributeSet attrs) {

		super(context, attrs);
		setOrientation(VERTICAL);
		initThumbContainer();
		initThumbnail();
		initPlayIcon();
		initDuration();
		initTitle();
	}

	@SuppressWarnings("deprecation")
	private void initThumbContainer() {
		// =====================缩略图布局=====================
		thumbContainer = new FrameLayout(getContext());
		addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(getContext(), 98)));

		// The cover is only created here. initThumbnail adds it after the thumbnail so it draws
		// above the image. Its radius is 3 raw pixels, while the thumbnail background uses 3dp.
		coverLayer = new FrameLayout(getContext());
		coverLayer.setBackgroundColor(Color.parseColor("#50000000"));
		coverLayer.setBackgroundDrawable(createRoundDrawable(getContext(), 3, Color.parseColor("#50000000")));
	}

	/** 缩略图显示 **/
	@SuppressWarnings("deprecation")
	private void initThumbnail() {

		thumbnailView = new RoundAngleImageView(getContext());
		thumbnailView.setId(1);
		thumbnailView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The grey rounded background shows while no image has been set.
		thumbnailView.setBackgroundDrawable(createRoundDrawable(getContext(), DimensionUtil.dipToPx(getContext(), 3),
				Color.parseColor("#d8d8d8")));

		thumbContainer.addView(thumbnailView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		thumbContainer.addView(coverLayer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** MG播放按钮初始化 **/
	private void initPlayIcon() {

		playIcon = new ImageView(getContext());
		playIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		try {
			// If the asset cannot be read, the exception is only printed; the icon stays empty but
			// still takes its 45dp square.
			playIcon.setImageBitmap(ImageUtils.loadAssetBitmap(getContext(), "btn_play_big.png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		thumbContainer.addView(playIcon, new FrameLayout.LayoutParams(DimensionUtil.dipToPx(getContext(), 45), DimensionUtil.dipToPx(getContext(), 45), Gravity.CENTER));
	}

	@SuppressWarnings("deprecation")
	private void initDuration() {
		/** 右下角时间 **/
		
		durationView = new TextView(getContext());
		durationView.setId(2);
		durationView.setGravity(Gravity.CENTER);
		durationView.setTextColor(Color.parseColor("#cdcdcd"));
		durationView.setText("00:00:30");
		durationView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		int padding = DimensionUtil.dipToPx(getContext(), 8);
		int paddingV = DimensionUtil.dipToPx(getContext(), 2);
		durationView.setPadding(padding, 0, padding, 0);
		GradientDrawable durationViewBg = new GradientDrawable();
		// The pairs are top-left, top-right, bottom-right and bottom-left, so the label rounds its
		// top-left and bottom-right corners by 3 raw pixels.
		durationViewBg.setCornerRadii(new float[] { 3, 3, 0, 0, 3, 3, 0, 0 });
		durationViewBg.setColor(Color.parseColor("#60000000"));
		durationView.setBackgroundDrawable(durationViewBg);
		// Right|bottom gravity pins the label to the frame's bottom-right corner, drawn above the
		// cover and the play icon.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT
				| Gravity.BOTTOM);
		thumbContainer.addView(durationView, lp);
	}

	/** 初始化视频名 **/
	private void initTitle() {
		titleView = new TextView(getContext());
		titleView.setId(3);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.parseColor("#323232"));
		titleView.setText("00:00:30");
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setText("愤怒的小鸟");
		// A wrap-content width in this vertical LinearLayout leaves the title at the left edge;
		// setGravity only centers the text within its own bounds.
		LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(titleView, layoutParams);
	}

}
