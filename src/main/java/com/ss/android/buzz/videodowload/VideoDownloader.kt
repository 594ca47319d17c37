/*
 * Starts video downloads through the socialbase downloader builder and reports their outcome on
 * the EventBus. download() ignores a key that already has an entry in downloadIds. Otherwise it
 * builds a request into the ensured cache directory, using the shared mobile-network flag, the
 * retryCount setting and DefaultRetryPolicy, and stores the returned id under the key.
 * DownloadStatusListener posts progress and error events, and two of its callbacks remove the
 * entry keyed by info.i() from downloadIds. downloadFirstUrl() starts a separate download to a
 * path the caller chooses and returns a status code instead of recording the id.
 */
package com.ss.android.buzz.videodowload

import android.content.Context
import android.widget.Toast
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.article.video.api.VideoDownloadRequest
import com.ss.android.application.article.video.event.VideoDownloadErrorEvent
import com.ss.android.application.article.video.event.VideoDownloadProgressEvent
import com.ss.android.application.social.CacheDirs
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.AppInit
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.c.w
import com.ss.android.socialbase.downloader.c.y
import com.ss.android.socialbase.downloader.downloader.f
import com.ss.android.socialbase.downloader.downloader.h
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.socialbase.downloader.utils.d
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.kit.string.StringUtils
import org.greenrobot.eventbus.EventBus

object VideoDownloader : VideoDownloadRequest {

    /**
     * Both download paths read this on each request build, so changing it affects only downloads
     * started afterwards.
     */
    var allowMobileDownload = false

    /**
     * Read from settings on first access and then cached for the life of the process, so later
     * settings changes are not seen.
     */
    private val maxDownloadCountLazy: Int by lazy {
        BuzzSettings.buzzVideoDownloaderConfig.value.retryCount
    }

    /**
     * Maps a key to the id returned by n(). An entry's presence makes download() return early for
     * that key.
     */
    private val downloadIds: HashMap<String, Int> = HashMap()

    val maxDownloadCount: Int
        get() = maxDownloadCountLazy

    internal val downloadListener = DownloadStatusListener()

    internal val retryPolicy = DefaultRetryPolicy

    internal class DownloadStatusListener : b_2() {
        override fun c(info: DownloadInfo?) {
            super.c(info)
            // Posts only while aa() is below ac(): with aa 500 and ac 1000 an event goes out, but
            // with both at 1000 nothing is posted. Both values are narrowed with toInt(), so
            // values above Int.MAX_VALUE wrap.
            if (info != null && info.aa() < info.ac()) {
                EventBus.getDefault().post(VideoDownloadProgressEvent(true, info.i(), (info.ac()).toInt(), (info.aa()).toInt()))
            }
        }

        override fun e(info: DownloadInfo?) {
            super.e(info)
            info?.run {
                EventBus.getDefault()
                    .post(
                        VideoDownloadProgressEvent(
                            true,
                            info.i(),
                            (info.ac()).toInt(),
                            (info.aa()).toInt()
                        )
                    )
                // Removing the entry keyed by info.i() lets a later download() with that key start
                // again.
                downloadIds.remove(info.i())
            }
        }

        override fun a(info: DownloadInfo?, exception: BaseException?) {
            super.a(info, exception)
            info?.run {
                EventBus.getDefault()
                    .post(
                        VideoDownloadErrorEvent(
                            true,
                            exception,
                            info.i()
                        )
                    )
                // The entry is cleared on this path too, so a retry through download() under the
                // same key is not ignored.
                downloadIds.remove(info.i())
            }
        }
    }

    internal object DefaultRetryPolicy : h {
        /**
         * Returns chunkCount from settings whatever contentLength is passed.
         */
        override fun a(contentLength: Long): Int = BuzzSettings.buzzVideoDownloaderConfig.value.chunkCount
    }

    override fun getCacheStatus(key: String): Int {
        // An empty key returns 0 at once, without touching the cache directory.
        if (StringUtils.isEmpty(key)) {
            return 0
        }
        val fileDownload = CacheDirs.getCacheDirEnsured(AppInit.sApplication, true)!!
        // Returns 2 when d.a(cachePath, key, false) is true and 0 otherwise; the !! above throws
        // if the directory comes back null.
        return if (d.a(
                fileDownload.absolutePath,
                key,
                false
            )) {
            2
        } else {
            0
        }
    }

    override fun download(key: String, url: String, listener: w?) {

        // Only the key is checked, not the url, so a call with a different url under a key that is
        // still recorded is dropped without notice.
        if (downloadIds[key] != null) {
            return
        }

        val fileDownload = CacheDirs.getCacheDirEnsured(AppInit.sApplication, true)!!

        val id = f.b(AppInit.sApplication)
            .b(url)
            .a(key)
            .c(fileDownload.absolutePath)
            .b(allowMobileDownload)
            .a(maxDownloadCount)
            .a(retryPolicy)
            .a(listener)
            .a(downloadListener as y)
            .n()

        // Stored even when n() returns 0, unlike downloadFirstUrl, which maps 0 to -1.
        downloadIds[key] = id
    }

    /**
     * Returns the live map itself, so callers see and can change the same entries the listener
     * removes.
     */
    fun getDownloadIds() = downloadIds

    fun downloadFirstUrl(
        key: String,
        urls: List<String>,
        mListener: y,
        context: Context,
        savePath: String?
    ): Int {

        // Returns -2 for an empty list or an empty first URL; later URLs are never consulted.
        if (urls.isNullOrEmpty() || (urls.first().isEmpty())) {
            return -2
        }
        val initialUrl = urls.first()
        // When e() accepts the id that a(initialUrl, savePath) yields, returns 0 without building
        // a request; debug mode also shows a toast.
        if (f.a(context).e(f.a(context).a(initialUrl, savePath))) {
            if (GlobalState.debugMode) {
                ToastUtils.show("This Video is already downloading", Toast.LENGTH_SHORT)
            }
            return 0
        }
        // Only the caller's listener is attached, not downloadListener, so this download posts no
        // EventBus events and never touches downloadIds.
        val downloadId = f.b(AppInit.sApplication)
            .b(initialUrl)
            .a(key)
            .c(savePath)
            .b(allowMobileDownload)
            .a(maxDownloadCount)
            .a(retryPolicy)
            .a(mListener)
            .n()
        // Return codes: -2 for bad input, 0 from the early return above, -1 when n() gave 0, and
        // otherwise the new id.
        return if (downloadId == 0) -1 else downloadId
    }
}
