/*
 * A WebView that sets itself up in the constructor. It enables JavaScript, hides the vertical
 * scrollbar, blocks network images, takes focus, and adds a 2dp horizontal ProgressBar as a child
 * that ProgressChromeClient drives. It also acts as its own key listener: the back key goes back
 * in page history when there is one. On each scroll it moves the bar so the bar stays at the top
 * of the visible area.
 */
package cn.pc.android.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.pc.android.lib.util.DimensionUtil;

public class ProgressWebView extends WebView implements View.OnKeyListener
{
	/**
	 * Package-private so ProgressChromeClient can read them directly.
	 */
	ProgressBar progressBar;
	boolean progressEnabled = false;

	public ProgressWebView(Context context)
	{
		this(context, null);
	}

	public ProgressWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		initSettings();
		initFocus();
		// ProgressChromeClient and onScrollChanged both use progressBar, so it is built during
		// construction.
		initProgressBar();
		setWebChromeClient(new ProgressChromeClient(this));
		setOnKeyListener(this);
	}

	public void initSettings()
	{
		getSettings().setJavaScriptEnabled(true);
		setVerticalScrollBarEnabled(false);
		getSettings().setBlockNetworkImage(true);
	}

	private void initProgressBar()
	{
		progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		// The params are AbsoluteLayout params at (0,0), full width and 2dp tall in pixels.
		// onScrollChanged casts the params back to this type.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DimensionUtil.dipToPx(getContext(), 2.0F), 0, 0));
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
	}

	protected void initFocus()
	{
		setFocusable(true);
		requestFocus();
		setFocusableInTouchMode(true);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Returning false when there is no history lets the back key reach other handlers, such as
		// the hosting activity.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && canGoBack())
		{
			goBack();
			return true;
		}
		else
			return false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		// Keep the progress bar at the top of the visible area while scrolling
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
