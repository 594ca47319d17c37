package com.ss.android.utils.callback;

/**
 * Hears one file download.
 */
public interface DownloadCallback {
}
