package com.ss.android.application.article.video.api

import com.ss.android.bean.MediaData
import com.ss.android.bean.TaskState

/**
 * One media download and its listeners, through its steps: the pre-check (updateStatus), the url
 * check (completeTask), the progress and the download's end (finishTask), or an error from outside
 * (notifyError). The steps are recorded by name.
 */
interface DownloadTask {
    val mediaData: MediaData

    fun mediaData(): MediaData = mediaData

    fun listeners(): MutableList<VideoDownloadCallback2>

    fun state(): TaskState

    fun retryCount(): Int

    fun setRetryCount(count: Int)

    fun downloadId(): Int

    fun setDownloadId(id: Int)

    fun recordEvent(mediaKey: String, step: String)

    fun logEvent(mediaKey: String, step: String)

    fun updateStatus(mediaKey: String, success: Boolean, msg: String, errCode: Short)

    fun completeTask(mediaKey: String, success: Boolean, msg: String, errCode: Short)

    fun updateProgress(mediaKey: String, progress: Int, msg: String)

    fun finishTask(mediaKey: String, success: Boolean, msg: String, errCode: Short)

    fun notifyError(mediaKey: String, success: Boolean, msg: String, errCode: Short)
}
