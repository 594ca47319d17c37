/*
 * startDownload ignores every argument and never invokes onPreloadSuccess, so callers waiting on
 * that callback receive nothing.
 */
package com.ss.android.buzz.ug.download

import android.content.Context
import com.ss.android.socialbase.downloader.model.DownloadInfo

/**
 * No-op implementation of [DownloadLauncher].
 */
class NoOpPreloader : DownloadLauncher {
    override fun startDownload(tag: String, context: Context, downloadUrl: String, downloadDir: String, fileName: String, onPreloadSuccess: (DownloadInfo?) -> Unit) {
    }
}
