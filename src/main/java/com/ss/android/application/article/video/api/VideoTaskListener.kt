package com.ss.android.application.article.video.api

import android.content.Context

/**
 * Keeps the media download tasks: a task hands itself back to be tried again (submitTask), leaves
 * once it ended (removeTask) and tells when its state changed.
 */
interface VideoTaskListener : VideoDownloadNerve {
    fun submitTask(taskPakage: DownloadTask, context: Context)

    fun removeTask(taskPakage: DownloadTask)

    fun onTaskChanged(taskPakage: DownloadTask)
}
