package com.ss.android.application.article.video.api

/**
 * Finds the running download task of a media key, for the downloader's listener to report to.
 */
interface VideoDownloadNerve {
    fun findTask(mediaKey: String): DownloadTask?
}
