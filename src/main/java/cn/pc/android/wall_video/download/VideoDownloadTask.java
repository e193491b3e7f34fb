/*
 * Downloads a single URL on an AsyncTask background thread. The file is streamed into a ".cache"
 * file on the SD card and then moved to its final name. Progress goes through publishProgress and
 * handleProgress to the listener on the UI thread. The outcome goes to the listener from the
 * background thread: onDownloaded, onFailed or onStorageUnavailable. Call setFileName before
 * startDownload, because both file names are built from it.
 */
package cn.pc.android.wall_video.download;

import android.os.AsyncTask;

import cn.pc.android.lib.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDownloadTask extends AsyncTask<String, Integer, Void> {

	private String url;

	private DownloadCallback listener;

	private String fileName;


	protected Void downloadFile(String... params) {
		if (FileUtils.isSdcardMounted()) {
			int len = 0;
			int downloaded = 0;
			InputStream is = null;
			OutputStream os = null;

			HttpURLConnection con = null;
			try {
				// params[0] is the same string that startDownload stores in url, so the callbacks
				// report the URL that was requested.
				URL u = new URL(params[0]);
				con = (HttpURLConnection) u.openConnection();
				File downloadedFile = null;
				if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
					is = con.getInputStream();
					long totalLength = con.getContentLength();
					File file = FileUtils.createSdcardFile(fileName+".cache");
					os = new FileOutputStream(file);
					// Copies in 4 KB chunks. Each read adds to downloaded, so progress is always
					// measured against the whole content length.
					byte[] buff = new byte[1024 * 4];
					while ((len = is.read(buff)) != -1) {
						os.write(buff, 0, len);
						downloaded += len;
						// For example, 2048 of 8192 bytes downloaded gives 25. Without a length
						// (-1) no progress is known.
						if (totalLength > 0) {
							int progress = (int) (((float) downloaded / (float) totalLength) * 100);
							publishProgress(progress);
						}
					}
					os.flush();
					// The file is moved only after flush, so the final name never refers to a
					// partly written cache file.
					downloadedFile = FileUtils.moveToSdcard(file, fileName,"pingcoo");
				}
				// 响应码不是200时以null文件回调
				if (listener != null) {
					// A response other than 200 reaches here with downloadedFile still null.
					listener.onDownloaded(downloadedFile, url);
				}
			} catch (Exception e) {
				// Any failure, from a bad URL to a broken stream or a failed move, ends up here
				// and reports onFailed instead of onDownloaded.
				e.printStackTrace();
				if (listener != null) {
					listener.onFailed(url);
				}
			} finally {
				// Runs on success, failure or a non-200 response. The streams are closed before
				// the connection is disconnected.
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (con != null) {
					con.disconnect();
				}
			}
		} else {
			if (listener != null) {
				listener.onStorageUnavailable(url);
			}
		}
		return null;
	}

	public void startDownload(String url) {
		this.url = url;
		// An AsyncTask instance can be executed only once, so each download needs a new
		// VideoDownloadTask.
		execute(url);
	}

	protected void handleResult(Void result) {
		super.onPostExecute(result);
	}

	protected void handleProgress(Integer... values) {
		if (listener != null) {
			// Only the first value is used, and publishProgress passes exactly one value, from 0
			// to 100.
			listener.onProgress(values[0], url);
		}
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	// AsyncTask的方法，在调用execute()后于后台执行
	@Override
	protected Void doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		handleProgress(values);
	}
}
