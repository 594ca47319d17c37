package com.ss.android.socialbase.downloader.listener;

/**
 * Hears one download task of the downloader.
 */
public interface DownloadListener {
}
