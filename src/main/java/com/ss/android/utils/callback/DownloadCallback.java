package com.ss.android.utils.callback;

/**
 * Hears one file download; no caller in the build calls a member yet.
 */
public interface DownloadCallback {
}
