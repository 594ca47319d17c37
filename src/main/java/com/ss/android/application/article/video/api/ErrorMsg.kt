package com.ss.android.application.article.video.api

/**
 * The outcome codes a video download reports to its VideoDownloadCallback2 with the code's name as
 * the message.
 */
enum class ErrorMsg(val value: Short) {
    WRONG_VIDEO_URL(1),
    NETWORK_NOT_AVALABLE(2),
    VIDEO_HAS_BEEN_DOWNLOAD(3),
    WRONG_DOWNLOAD_ID(4),
    VIDEO_IS_DOWNLOADING(5)
}
