package com.ss.android.application.article.video.api

/**
 * The download listener's name for a media download task.
 */
typealias VideoTaskCell = DownloadTask
