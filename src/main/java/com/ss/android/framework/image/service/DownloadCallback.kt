package com.ss.android.framework.image.service

import java.io.File

/**
 * Told about one image download: it started, how far it got (0-100), the file it landed in, or
 * why it failed. Only onSuccess has to be answered.
 */
interface DownloadCallback {
    fun onStart(url: String?) {}

    fun onProgress(percent: Int) {}

    fun onSuccess(file: File)

    fun onFailed(url: String?, throwable: Throwable?) {}

    /**
     * Told only where a saved image landed, or why it failed.
     */
    abstract class Listener : DownloadCallback {
        abstract fun onSaved(file: File)

        override fun onSuccess(file: File) = onSaved(file)
    }
}
