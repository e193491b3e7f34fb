/*
 * Shows a paged list of wall videos and opens VideoPlayerActivity for the one that is tapped.
 * onCreate reads the extras, builds the adapter and the list request, starts taskRunner and asks
 * for page 1. onSuccess appends the results, moves to the next page and adds each returned id to
 * loadedIds, which is sent with every later request. Pulling the header loads the next page until
 * noMoreData is set, either by a short page or by one specific error code. Results from the player
 * update the adapter's budget counts or drop a video.
 */
package cn.pc.android.wall_video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.module.BaseModule;
import cn.pc.android.lib.net.type.ServiceType;
import cn.pc.android.lib.util.IntentUtils;
import cn.pc.android.lib.util.NetworkUtil;
import cn.pc.android.wall_video.adapter.VideoListAdapter;
import cn.pc.android.wall_video.api.WallVideoShow;
import cn.pc.android.wall_video.launcher.VideoChooseLauncher;
import cn.pc.android.wall_video.loader.WallVideoListsRequest;
import cn.pc.android.wall_video.loader.WallVideoManager;
import cn.pc.android.wall_video.model.WallVideoListsBean;
import cn.pc.android.wall_video.view.MainLayout;
import cn.pc.android.wall_video.view.pull.OnHeaderRefreshListener;
import cn.pc.android.wall_video.view.pull.PullToRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoChooseActivity extends WallVideoBaseActivity implements AdapterView.OnItemClickListener,
		ResponseListener, OnHeaderRefreshListener {
	private MainLayout layout;
	/**
	 * The default page size. readIntentExtras replaces it before any request is built.
	 */
	private int pageSize = 6;
	private int page = 1;
	private boolean destroyed = false;
	/**
	 * Set by a reply shorter than pageSize or by error code 20301001. Once set, onRefresh stops
	 * requesting.
	 */
	private boolean noMoreData = false;
	private int requestCode;
	private String uid ;
	private BaseModule taskRunner = new WallVideoManager();
	private VideoListAdapter adapter;
	private WallVideoListsRequest videoLoader;
	/**
	 * Used as a set of ids already shown, with each key mapped to itself. It is passed as the
	 * request params on every load.
	 */
	private Map loadedIds = new HashMap();

	private void readIntentExtras() {
		int intExtra = getIntent().getIntExtra("page_size", pageSize);
		// A non-positive "page_size" extra falls back to 6 in landscape and to 8 otherwise. A
		// missing extra keeps the default of 6.
		if (intExtra <= 0) {
			if (WallVideoShow.mScreenOrientation == WallVideoShow.SCREEN_ORIENTATION_LANDSCAPE) {
				intExtra = 6;
			} else {
				intExtra = 8;
			}
		}
		this.pageSize = intExtra;
		this.uid = getIntent().getStringExtra("uid");
		this.requestCode = getIntent().getIntExtra("requestCode", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new MainLayout(this);
		this.destroyed = false;
		setContentView(layout);
		layout.setOnItemClickListener(this);
		layout.setOnHeaderRefreshListener(this);
		// Must run before the adapter and the loader are built, since they take uid and pageSize
		// from it.
		readIntentExtras();
		adapter = new VideoListAdapter(this,uid);
		layout.setAdapter(adapter);
		videoLoader = new WallVideoListsRequest(this, this);
		videoLoader.setPageSize(this.pageSize);
		videoLoader.setRequestId(uid);
		// If init throws, the exception is only printed and no first page is requested, so the
		// list stays empty.
		try {
			taskRunner.init(this, ServiceType.WALL_VIDEO, this);
			loadVideos();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadVideos() {
		videoLoader.setPageNum(page);
		videoLoader.setParams(loadedIds);
		taskRunner.start(this, 0, videoLoader);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is the request code onItemClick starts the player with.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				boolean isRefresh = data.getBooleanExtra("isRefresh", false);
				int videoId = data.getIntExtra("video_id", 0);
				// isRefresh is true only when the video played to the end with the network up. In
				// that case the adapter counts one play against the video's budget.
				adapter.consumeBudget(isRefresh, videoId);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				int videoId = data.getIntExtra("video_id", 0);
				// The player cancels with the video id after its specific playback error, so that
				// video is taken out of the list.
				adapter.removeVideo(videoId);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		this.destroyed = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Offline taps show a toast and do not open the player.
			VideoChooseLauncher.showNoNetworkToast(this);
		}else{
			WallVideoListsBean bean = (WallVideoListsBean) parent.getItemAtPosition(position) ;
			Map params = new HashMap() ;
			params.put("info", bean) ;
			params.put("requestCode", requestCode) ;
			params.put("uid", uid) ;
			// input 1 makes the player return RESULT_OK with video_id and isRefresh when it
			// finishes.
			params.put("input", 1) ;
			IntentUtils.startActivityForResult(this, 0,
					VideoPlayerActivity.class, params, 0, 0, false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onSuccess(int method, Object content) {
		layout.setProgressVisibility(View.GONE);
		List videos = (List)content ;
		if (null != videos) {
			adapter.addVideos(videos);
			// The page only advances on a non-null reply, so a failed load is retried with the
			// same page number.
			page ++ ;
			layout.onRefreshComplete();
			for (int i = 0; i < videos.size(); i++) {
				WallVideoListsBean bean = (WallVideoListsBean) videos.get(i) ;
				loadedIds.put(bean.getW_video_id(),bean.getW_video_id()) ;
			}
			// For example, with pageSize 6 a reply of 4 videos marks the end, and the next pull
			// only shows the end toast.
			if (videos.size() < pageSize) {
				noMoreData = true;
			}
		}else {
			Toast.makeText(this, "无数据加载", 1000).show();
			layout.setProgressVisibility(View.GONE);
			layout.onRefreshComplete();
		}
	}

	@Override
	public void onError(ErrorInfo errorInfo) {
		// This code ends paging. It is reported to the listener only on page 1, so running out on
		// a later page stays silent.
		if(errorInfo.getCode().equals("20301001")){
			noMoreData = true;
			if(page == 1){
				reportError(errorInfo);
			}
		}else{
			reportError(errorInfo);
		}
		layout.setProgressVisibility(View.GONE);
		layout.onRefreshComplete();
	}

	private void reportError(ErrorInfo errorInfo) {
		errorInfo.setRequestCode(this.requestCode);
		if (WallVideoShow.mVideoPlayListener != null) {
			WallVideoShow.mVideoPlayListener.OnFailed(errorInfo);
		}
	}

	@Override
	public void onRefresh(PullToRefreshView view) {
		if(!noMoreData){
			loadVideos();
		}else{
			layout.onRefreshComplete();
			Toast.makeText(this, "到底啦!(+﹏+)~", Toast.LENGTH_SHORT).show();
		}
	}
}
