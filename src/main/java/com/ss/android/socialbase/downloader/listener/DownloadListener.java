package com.ss.android.socialbase.downloader.listener;

/**
 * Hears one download task of the downloader; no caller in the build calls a member yet.
 */
public interface DownloadListener {
}
