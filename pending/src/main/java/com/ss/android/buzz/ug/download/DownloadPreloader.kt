/*
 * Looks up an existing DownloadInfo for a URL and directory and hands it to onPreloadSuccess at
 * once if it passes checkDownloadFileValid. Otherwise it starts a new download and hands the info
 * over only when that download succeeds. The new download's chained configuration carries the file
 * name, a retry count from UgGatherSpModel, a TagStatsListener that turns monitoring JSON into
 * UgEvents, and a SuccessCallback that forwards only the success path. Failures never reach the
 * caller, so onPreloadSuccess may simply never be called.
 */
package com.ss.android.buzz.ug.download

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.event.send
import com.ss.android.buzz.ug.event.UgEvents
import com.ss.android.buzz.uggather.reward.UgGatherSpModel
import com.ss.android.socialbase.downloader.b.e
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.c.z
import com.ss.android.socialbase.downloader.downloader.f
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.utils.d
import org.json.JSONObject

@ServiceBinding(DownloadLauncher::class)
class DownloadPreloader : DownloadLauncher {
    override fun startDownload(
        tag: String,
        context: Context,
        downloadUrl: String,
        downloadDir: String,
        fileName: String,
        onPreloadSuccess: (downloadInfo: DownloadInfo?) -> Unit
    ) {
        // Two lookups are tried: first by URL and directory, then, only if that gives null,
        // through an id computed from the same pair.
        var downloadInfo = f.a(context).b(downloadUrl, downloadDir)
        if (downloadInfo == null) {
            val downloader = e()
            val downloadId = com.ss.android.socialbase.downloader.downloader.b_2.a(downloadUrl, downloadDir)
            // An id of 0 is treated as no id, so the second lookup is skipped and downloadInfo
            // stays null.
            if (downloadId != 0) {
                downloadInfo = downloader.b(downloadId)
            }
        }
        // A valid existing result short-circuits: the callback runs synchronously on the calling
        // thread and no new download is configured.
        if (checkDownloadFileValid(downloadInfo)) {
            onPreloadSuccess(downloadInfo)
            return
        }
        val tagListener = TagStatsListener(tag)
        // The retry count is read from the setting on every call, so a changed setting applies to
        // the next download started here.
        f.b(context.applicationContext)
            .b(downloadUrl)
            .b(false)
            .a(fileName)
            .a(UgGatherSpModel.filePreloadSetting.value.retryCount)
            .c(downloadDir)
            .a(tagListener)
            .b(SuccessCallback(onPreloadSuccess))
            .n()
    }

    /**
     * True only when the info is non-null, r() returns -3 and d.a accepts l() and i() with false;
     * a null info always fails.
     */
    private fun checkDownloadFileValid(downloadInfo: DownloadInfo?): Boolean {
        return downloadInfo != null && downloadInfo!!.r() == -3 && d.a(
            downloadInfo!!.l(),
            downloadInfo!!.i(),
            false
        )
    }

    /**
     * Only e passes the info on to the caller's lambda, so the lambda runs once per successful
     * download and never on error.
     */
    internal class SuccessCallback(private val callback: (downloadInfo: DownloadInfo?) -> Unit) :
        b_2() {
        override fun a(downloadInfo: DownloadInfo?, baseException: BaseException?) {
            // Download failures are ignored.
        }

        override fun e(downloadInfo: DownloadInfo?) {
            callback(downloadInfo)
        }
    }

    /**
     * Its a() reports the tag given to startDownload, and each JSON passed to a(jsonObject), even
     * null, is sent as a DownloadMonitorEvent using the application instance.
     */
    internal class TagStatsListener(private val tagName: String) : z {
        override fun a(): String = tagName

        override fun a(jsonObject: JSONObject?) {
            UgEvents.DownloadMonitorEvent(jsonObject).send(BaseApplication.getInstance())
        }
    }
}
