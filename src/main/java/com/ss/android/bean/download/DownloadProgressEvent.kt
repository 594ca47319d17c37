package com.ss.android.bean.download

/**
 * Posted on the event bus as a media download goes on: bytes downloaded of total, for the
 * download's key (the item's id with the file's extension, "123.mp4").
 */
class DownloadProgressEvent(val isFinished: Boolean, val itemId: String, val downloaded: Int, val total: Int)
