/*
 * Plays a single wall video and records how it was watched. onCreate reads the chosen video, plays
 * a cached copy from the SD card if one exists, and otherwise starts a background download on
 * Wi-Fi, 4G or 3G. It then inserts a play record keyed by startTime, which the playback callbacks
 * update. On leaving, finishWithResult uploads pending records and tells the global WallVideoShow
 * listener whether the video was played to the end. When input is 1, it also hands the caller the
 * video id and an isRefresh flag.
 */
package cn.pc.android.wall_video.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.pc.android.api.ErrorInfo;
import cn.pc.android.lib.callback.ResponseListener;
import cn.pc.android.lib.messages.Messages;
import cn.pc.android.lib.module.BaseModule;
import cn.pc.android.lib.module.SimpleInitModule;
import cn.pc.android.lib.net.type.ServiceType;
import cn.pc.android.lib.util.FileUtils;
import cn.pc.android.lib.util.NetworkType;
import cn.pc.android.lib.util.NetworkUtil;
import cn.pc.android.wall_video.api.WallVideoShow;
import cn.pc.android.wall_video.download.VideoDownloadTask;
import cn.pc.android.wall_video.loader.WallVideoCountRequest;
import cn.pc.android.wall_video.model.WallVideoListsBean;
import cn.pc.android.wall_video.query.ConfigHelper;
import cn.pc.android.wall_video.report.PlayInfoDao;
import cn.pc.android.wall_video.view.PlaybackController;
import cn.pc.android.wall_video.view.VideoPlayLayout;

import java.io.File;
import java.util.List;

public class VideoPlayerActivity extends WallVideoBaseActivity implements
		ResponseListener, PlaybackController {
	private WallVideoListsBean video;
	VideoPlayLayout playLayout;
	private boolean prefetchStarted = false;
	private int requestCode;
	private BaseModule taskRunner = new SimpleInitModule();
	/**
	 * The runnable reads playLayout, reporter and startTime, which are package-private for that
	 * reason.
	 */
	private Runnable prefetchTask = new PrefetchRunnable(this);
	PlayInfoDao reporter;
	/**
	 * Set once in onCreate. It is the key of this play's record in every reporter call.
	 */
	long startTime;
	private String uid;
	private int input = 1;
	private WallVideoCountRequest playInfoLoader;
	private boolean localFile = false;
	private String playUrl;
	private boolean reported = false;

	private void reportError(ErrorInfo errorInfo) {
		errorInfo.setRequestCode(this.requestCode);
		if (WallVideoShow.mVideoPlayListener != null) {
			WallVideoShow.mVideoPlayListener.OnFailed(errorInfo);
		}
	}

	private void readIntentExtras() {
		this.video = (WallVideoListsBean) getIntent().getParcelableExtra("info");
		this.requestCode = getIntent().getIntExtra("requestCode", 0);
		this.uid = getIntent().getStringExtra("uid");
		this.input = getIntent().getIntExtra("input", 1);
	}

	private void initReporter() {
		reporter = new PlayInfoDao(this.getApplicationContext());
		reporter.insertRecord(this, localFile, video.getW_video_id(),
				startTime, input);
	}

	// Caches the video in the background when the connection is fast enough
	private void cacheVideo() {
		// Downloading is skipped for a cached file and on any network other than Wi-Fi, 4G or 3G.
		NetworkType networkType = NetworkUtil.getNetworkType(this);
		if (!localFile && (networkType == NetworkType.NET_WIFI || networkType == NetworkType.NET_4G || networkType == NetworkType.NET_3G)) {
			
			String fileUrl = video.getW_video_url();
			String fileName = FileUtils.getFileName(fileUrl);
			VideoDownloadTask task = new VideoDownloadTask();
			task.setFileName(fileName);
			task.startDownload(fileUrl);
		}
	}

	private void startPlayback() {
		if (localFile)
			playLayout.setUsingCache(true);
 
		playLayout.setNextUrl(video.getW_video_link());
		playLayout.setVideoPath(playUrl);
		playLayout.play();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		playLayout = new VideoPlayLayout(this);
		super.onCreate(savedInstanceState);
		setContentView(playLayout);
		playLayout.setListener(this);
		this.startTime = System.currentTimeMillis();

		// The order matters: video must be read first, and resolveLocalFile sets the playUrl and
		// localFile values that cacheVideo, initReporter and startPlayback use.
		readIntentExtras();
		resolveLocalFile();
		cacheVideo();
		initReporter();
		startPlayback();
		playInfoLoader = new WallVideoCountRequest(this, this);
		playInfoLoader.setRequestId(uid);
		taskRunner.init(this, ServiceType.WALL_VIDEO, this);
	}

	private void resolveLocalFile() {
		playUrl = video.getW_video_url();
		File cachedFile = FileUtils.findSdcardFile(
				"pingcoo", FileUtils.getFileName(playUrl));
		if (null != cachedFile) {
			playUrl = cachedFile.getAbsolutePath();
			this.localFile = true;
		} else {
			this.localFile = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK:
			// While the video is playing, back is consumed without leaving. It only finishes once
			// playback has stopped or paused.
			if (!playLayout.isPlaying()) {
				finishWithResult();
			}
			break;

		case KeyEvent.KEYCODE_VOLUME_UP:
			playLayout.volumeUp();
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			playLayout.volumeDown();
			break;
		default:
			return super.onKeyDown(keycode, e);
		}
		return true;
	}

	private void finishWithResult() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			// Offline, the play record is removed and an error is reported. The result is still
			// set below.
			reporter.deleteRecord(this.startTime);
			ErrorInfo errorInfo = new ErrorInfo();
			errorInfo.setRequestCode(this.requestCode);
			errorInfo.setCode("20002002");
			reportError(errorInfo);	
		} else {
			// This only starts the upload. Success is decided by reported, set in
			// onVideoCompleted, not by the upload result.
			loadPlayInfo();
			if (reported) {
				notifySuccess();
			} else {
				ErrorInfo errorInfo = new ErrorInfo();
				errorInfo.setRequestCode(this.requestCode);
				errorInfo.setCode("20302001");
				reportError(errorInfo);			}
		}
		if (this.input == 1) {
			Intent intent = new Intent();
			// True only for a play that reached the end with the network up. The list uses it to
			// count a play against the budget.
			boolean isRefresh = reported && NetworkUtil.isNetworkAvailable(this);
			intent.putExtra("isRefresh", isRefresh);
			intent.putExtra("video_id", video.getW_video_id());
			setResult(Activity.RESULT_OK, intent);
			this.finish();
		} else {
			this.finish();
		}

	}

	@Override
	protected void onPause() {
		playLayout.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		playLayout.play();
	}

	@Override
	public void onSuccess(int method, Object content) {

	}

	@Override
	public void onError(ErrorInfo errorInfo) {

	}

	private void loadPlayInfo() {
		List records = reporter.getPendingRecords(ConfigHelper
				.getLogSyncNum(this));
		// The upload batch is limited by ConfigHelper.getLogSyncNum and is sent only when pending
		// records exist.
		if (null != records && records.size() > 0) {
			this.playInfoLoader.addPlayInfos(records);
			taskRunner.start(this, 0, playInfoLoader);
		}
	}

	private void notifySuccess() {
		if (WallVideoShow.mVideoPlayListener != null) {
			WallVideoShow.mVideoPlayListener.onPlaySuccessed(requestCode);
		}
	}

	@Override
	public void closeH5Page() {
		finishWithResult();
	}

	@Override
	public void onVideoError(int what, int extra) {
		// For this what/extra pair, the record is dropped and the caller gets RESULT_CANCELED with
		// the id, which removes the video from the list. Any other error saves the position and
		// buffer via onQuit. The toast is shown in both cases.
		if (what == 261
				&& extra == -1003) {
			reporter.deleteRecord(this.startTime);
			Intent intent = new Intent();
			intent.putExtra("video_id", video.getW_video_id());
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		} else {
			onQuit(playLayout.getCurrentPosition(),
					playLayout.getBufferPercentage());
		}
		Toast.makeText(this, Messages.playFailed, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void startDownload(String downloadUrl, boolean fromWebView) {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(downloadUrl)));
		if (!fromWebView) {
			// Only downloads the page's script starts are counted and timestamped in the record.
			reporter.incrementDownloadFrequency(this.startTime);
			reporter.updateDownloadTimestamp(this.startTime);
		}
	}

	@Override
	public void onVideoPrepared() {
		// The buffer polling thread is started at most once per activity, and only for streamed
		// video.
		if (!prefetchStarted && !localFile) {
			prefetchStarted = true;
			new Thread(prefetchTask).start();
		}
	}

	@Override
	public void onQuit(int quitDuration, int bufferRate) {
		reporter.updateQuitPlay(quitDuration, startTime);
		reporter.updateBufferRate(bufferRate, startTime);
		finishWithResult();
	}

	@Override
	public void onVideoCompleted() {
		// Only the first completion is recorded, so a replay does not overwrite the full-play
		// entry or report again.
		if (!reported) {
			reported = true;
			reporter.updateFullPlay(playLayout.getDuration(), startTime);
		}
	}

	@Override
	public void onReplay() {
		reporter.incrementReplayFrequency(startTime);
	}

	@Override
	public void onPageFinished() {
		reporter.updateH5Load(startTime);
	}

}
