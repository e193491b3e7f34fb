package cn.pc.android.wall_video.download;

import java.io.File;

/**
 * Every callback carries the source URL. onDownloaded may receive a null file.
 */
public interface DownloadCallback {
    void onDownloaded(File file, String residentialUrl);

    void onFailed(String residentialUrl);

    void onProgress(int progress, String residentialUrl);

    void onStorageUnavailable(String residentialUrl);
}
