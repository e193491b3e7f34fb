/*
 * Callbacks for one download, each carrying the URL that was requested.
 */
package cn.pc.android.wall_video.download;

import java.io.File;

public interface DownloadCallback {
    void onDownloaded(File file, String url);

    void onFailed(String url);

    void onProgress(int progress, String url);

    void onStorageUnavailable(String url);
}
