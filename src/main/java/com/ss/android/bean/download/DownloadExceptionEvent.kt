package com.ss.android.bean.download

/**
 * Posted on the event bus when a media download failed; itemId is the download's key (the item's
 * id with the file's extension, "123.mp4").
 */
class DownloadExceptionEvent(val throwable: Throwable?, val itemId: String?, val isFatal: Boolean = true) {
    /** Set by the cover whose download this is, once it shows the failure. */
    var isHandled = false
        private set

    fun markHandled() {
        isHandled = true
    }
}
