/*
 * Builds the video list screen in code as a vertical stack. At the top is a dark toolbar with a
 * back icon on the left and a progress spinner on the right; below it a pull-to-refresh view wraps
 * a GridView. The public methods pass adapters, click and refresh listeners, spinner visibility
 * and refresh completion through to those inner views, so callers never hold them directly. The
 * column count is chosen once, at construction, from WallVideoShow.mScreenOrientation.
 */
package cn.pc.android.wall_video.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.pc.android.lib.util.DimensionUtil;
import cn.pc.android.lib.util.ImageUtils;
import cn.pc.android.wall_video.api.WallVideoShow;
import cn.pc.android.wall_video.view.pull.OnHeaderRefreshListener;
import cn.pc.android.wall_video.view.pull.PullToRefreshView;

import java.io.IOException;

public class MainLayout extends LinearLayout {
	private RelativeLayout toolbar;
	private ProgressBar progressBar;
	private PullToRefreshView refreshView;
	private GridView gridView;

	public MainLayout(Context context) {
		this(context, null);
	}

	public MainLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		initToolbar();
		initContent();
	}

	private void initToolbar() {
		toolbar = new RelativeLayout(getContext());
		toolbar.setBackgroundColor(Color.parseColor("#222222"));

		ImageView backView = new ImageView(getContext());
		backView.setId(1);
		backView.setScaleType(ImageView.ScaleType.FIT_XY);
		try {
			Bitmap bitmap = ImageUtils.loadAssetBitmap(getContext(), "back.png");
			// The image is set only when a bitmap came back. On null or an IOException the back
			// view stays empty, but the click listener is still attached.
			if (bitmap != null) {
				backView.setImageBitmap(bitmap);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		backView.setOnClickListener(new BackClickListener(this));

		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		toolbar.addView(backView, backParams);

		progressBar = new ProgressBar(getContext());
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The 10dp right margin keeps the spinner off the toolbar's right edge.
		progressParams.setMargins(0, 0, DimensionUtil.dipToPx(getContext(), 10), 0);
		toolbar.addView(progressBar, progressParams);

		int height = DimensionUtil.scaleSize(getContext(), 44);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);

		addView(toolbar, layoutParams);

	}

	@SuppressWarnings("deprecation")
	private void initContent() {
		refreshView = new PullToRefreshView(getContext());
		gridView = new GridView(getContext());
		// An empty BitmapDrawable draws nothing, so pressed or selected cells show no highlight.
		gridView.setSelector(new BitmapDrawable());
		// Uses three columns when the stored orientation is landscape and two for portrait or any
		// other value. The value is read only here, so a later orientation change needs a new
		// layout.
		gridView.setNumColumns(WallVideoShow.mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 3 : 2);
		gridView.setVerticalScrollBarEnabled(false);
		gridView.setHorizontalSpacing(DimensionUtil.dipToPx(getContext(), 13));
		gridView.setVerticalSpacing(DimensionUtil.dipToPx(getContext(), 13));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.leftMargin = DimensionUtil.dipToPx(getContext(), 20);
		layoutParams.rightMargin = DimensionUtil.dipToPx(getContext(), 20);
		layoutParams.topMargin = DimensionUtil.dipToPx(getContext(), 15);
		// The header view, grid and footer view are added in that order, so the grid sits between
		// them among the refresh view's children. initContentView runs only after all three are
		// present.
		refreshView.addHeaderView();
		refreshView.addView(gridView, layoutParams);
		refreshView.addFooterView();
		refreshView.initContentView();
		// The header refresh is switched off after setup, even though setOnHeaderRefreshListener
		// still passes a listener to the refresh view.
		refreshView.setHeaderRefreshEnabled(false);
		addView(refreshView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 停止刷新 **/
	public void onRefreshComplete() {
		refreshView.onHeaderRefreshComplete();
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
	 * toolbar spinner.
	 */
	public void setProgressVisibility(int visible) {
		progressBar.setVisibility(visible);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		gridView.setOnItemClickListener(l);
	}

	public void setAdapter(BaseAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener onHeaderRefreshListener) {
		refreshView.setOnHeaderRefreshListener(onHeaderRefreshListener);
	}

}
