package com.ss.android.application.article.video.event

/**
 * A video download's progress: the bytes saved of the total, for the download key.
 */
class VideoDownloadProgressEvent(val fromDownloader: Boolean, val key: String?, val totalSize: Int, val cacheSize: Int)
