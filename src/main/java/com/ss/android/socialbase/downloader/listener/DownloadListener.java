package com.ss.android.socialbase.downloader.listener;

/**
 * Hears one download task of the downloader: start, bytes so far out of the total, then the saved
 * path or the failure.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(long current, long total);

    void onSuccess(String path);

    void onFailed(Throwable throwable);
}
