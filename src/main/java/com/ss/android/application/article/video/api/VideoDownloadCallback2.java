package com.ss.android.application.article.video.api;

/**
 * Hears one video download by its media key: progress in percent, messages and tips to show,
 * and how it ended, with an ErrorMsg code.
 */
public interface VideoDownloadCallback2 {
    void onProgress(String mediaKey, int total, String msg);

    void onMessage(String mediaKey, String msg);

    void onTip(String mediaKey, String msg);

    void onFinished(String mediaKey, boolean success, String msg, short errCode);

    void onComplete(String mediaKey, boolean success, String msg, short errCode);

    void onFailed(String mediaKey, boolean success, String msg, short errCode);
}
