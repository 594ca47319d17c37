package com.ss.android.application.article.video.event

/**
 * A video download that failed, with why, for the download key.
 */
class VideoDownloadErrorEvent(val fromDownloader: Boolean, val error: Throwable?, val key: String?)
