package com.ss.android.utils.callback;

import java.io.File;

/**
 * Hears one file download: started, progress in percent, then either the saved file or the
 * failure.
 */
public interface DownloadCallback {
    void onStart(String url);

    void onProgress(int percent);

    void onSuccess(File file);

    void onFailed(String url, Throwable throwable);
}
