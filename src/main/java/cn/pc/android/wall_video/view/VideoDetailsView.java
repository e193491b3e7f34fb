/*
 * Hosts a web page in a ProgressWebView beside a black panel that holds close and replay buttons
 * and starts hidden. The constructor reads WallVideoShow.mScreenOrientation once. It must build
 * both containers first, because the web view, loading spinner and buttons are all added into
 * them. Page script can call download.down(url), which reaches the OnH5DisplayListener as
 * onDownloadStart(url, false). Clicks, back keys and WebView downloads go to separate listener
 * classes that are given this view.
 */
package cn.pc.android.wall_video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import cn.pc.android.lib.util.DimensionUtil;
import cn.pc.android.lib.util.ImageUtils;
import cn.pc.android.lib.view.ProgressWebView;
import cn.pc.android.wall_video.api.WallVideoShow;

import java.io.IOException;

public class VideoDetailsView extends LinearLayout {
	/**
	 * These fields are package-private. The listener classes used below are not imported, so they
	 * live in this package and can read them.
	 */
	OnH5DisplayListener listener;
	private FrameLayout webContainer;
	FrameLayout fullScreenContainer;
	ProgressBar loadingBar;
	ProgressWebView webView;
	private ImageView closeButton;
	private ImageView replayButton;
	/**
	 * Lets the first page start hide the loading spinner once; later navigations leave it alone.
	 */
	boolean isFirstLoad = true;

	@SuppressLint("HandlerLeak")
	private Handler delayHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loadingBar.setVisibility(View.GONE);
		}
	};

	private WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// isShown is true only when the panel and all its ancestors are visible, so while the
			// button panel is showing the page stays hidden.
			if (fullScreenContainer.isShown()) {
				webView.setVisibility(View.GONE);
			} else {
				if (isFirstLoad) {
					loadingBar.setVisibility(View.GONE);
					isFirstLoad = false;
				}
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (fullScreenContainer.isShown()) {
				webView.setVisibility(View.GONE);
			} else {
				// The listener hears about a finished page only when the page is made visible,
				// never while the panel is showing.
				webView.setVisibility(View.VISIBLE);
				if (listener != null) {
					listener.OnpageFinished();
				}
			}
		}
	};
	private int screenOrientation;

	public VideoDetailsView(Context context) {
		super(context);
		setBackgroundColor(Color.WHITE);
		screenOrientation = WallVideoShow.mScreenOrientation;
		// The activity orientation constant goes straight to LinearLayout. Landscape (0) matches
		// HORIZONTAL and portrait (1) matches VERTICAL, so the panel sits beside the page in
		// landscape and above it in portrait.
		setOrientation(screenOrientation);
		initFullScreenContainer();
		initWebView();
		initCloseButton();
		initReplayButton();
	}

	private void initFullScreenContainer() {
		Context context = getContext();
		fullScreenContainer = new FrameLayout(context);
		fullScreenContainer.setVisibility(View.GONE);
		// In landscape the panel wraps its width and fills the height; otherwise it fills the
		// width and wraps its height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
				screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
		fullScreenContainer.setBackgroundColor(Color.BLACK);
		addView(fullScreenContainer, layoutParams);
		webContainer = new FrameLayout(context);
		// With an unspecified orientation the web area gets zero height; any other value makes it
		// match the parent.
		layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				screenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ? 0 : LayoutParams.MATCH_PARENT);
		addView(webContainer, layoutParams);
	}

	private ImageView createImageButton(String btnFileName) {
		ImageView button = new ImageView(getContext());
		button.setScaleType(ImageView.ScaleType.FIT_XY);
		try {
			button.setImageBitmap(ImageUtils.loadAssetBitmap(getContext(), btnFileName));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return button;
	}

	private void initLoadingBar() {

		loadingBar = new ProgressBar(getContext());

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		// Added after the web view, so the spinner draws centered on top of the page.
		webContainer.addView(loadingBar, layoutParams);
	}

	/** 关闭按钮 **/
	private void initCloseButton() {

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(DimensionUtil.dipToPx(getContext(), 5), DimensionUtil.dipToPx(getContext(), 5), DimensionUtil.dipToPx(getContext(), 5), DimensionUtil.dipToPx(
				getContext(), 5));

		closeButton = createImageButton("btn_close.png");
		closeButton.setOnClickListener(new H5CloseClickListener(this));
		fullScreenContainer.addView(closeButton, layoutParams);
	}

	/** 重头播放 **/
	private void initReplayButton() {

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(DimensionUtil.dipToPx(getContext(), 5), DimensionUtil.dipToPx(getContext(), 5), DimensionUtil.dipToPx(getContext(), 5), DimensionUtil.dipToPx(
				getContext(), 5));
		// In landscape the replay button goes to the panel's bottom-left, otherwise to its
		// top-right. The close button keeps the default top-left.
		layoutParams.gravity = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? Gravity.BOTTOM : Gravity.RIGHT;

		replayButton = createImageButton("btn_replay.png");
		fullScreenContainer.addView(replayButton, layoutParams);
		replayButton.setOnClickListener(new RePlayClickListener(this));
	}

	private void initWebView() {
		webView = new ProgressWebView(getContext());
		webView.initSettings();
		webView.setWebViewClient(new DetailsWebViewClient(this));
		webView.addJavascriptInterface(new DownLoad(), "download");
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webContainer.addView(webView, layoutParams);
		// The spinner must exist before the delayed message fires or any page callback touches
		// loadingBar.
		initLoadingBar();
		
		delayHandler.sendEmptyMessageDelayed(1, 3 * 1000);
		webView.setOnKeyListener(new BackKeyListener(this));
		webView.setDownloadListener(new DownloadStartListener(this));
	}

	public void setOnH5DisplayListener(OnH5DisplayListener listener) {

		this.listener = listener;
	}

	public void loadUrl(String url) {

		webView.loadUrl(url);
	}

	public class DownLoad {

		/**
		 * @param url 下载路径
		 */
		@JavascriptInterface
		public void down(String url) {
			// Runs when page script calls download.down, on a WebView background thread rather
			// than the UI thread. The url is passed on with fromWebView set to false.
			listener.onDownloadStart(url, false);
		}

	}

	public interface OnH5DisplayListener {
		/** h5页面关闭 **/
		void OnH5Close();

		/** 页面加载完毕 **/
		void OnpageFinished();
		/** 重新播放 **/
		void OnRePlay();
		/**
		 * @param url 下载路径
		 * @param fromWebView true when the WebView starts the download, false when the page's
		 *            script calls download.down
		 */
		void onDownloadStart(String url, boolean fromWebView);
	}

}
