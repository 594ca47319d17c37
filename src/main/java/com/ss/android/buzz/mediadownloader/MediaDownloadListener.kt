/*
 * Runs one media download for a VideoTaskCell and passes the downloader's callbacks back to that
 * task. startDownload launches a coroutine on the task context that runs preCheckDownload, then
 * checkVideoUrl, then startDownloadTask, and discards the task through MediaDownloadManager when
 * either check returns false. The overrides c, a and e find the task by downloadInfo.i() in
 * downloadMngNerve and push progress or a final result to it. Each stage records its outcome on
 * the task, using an ErrorMsg name and value or a custom label with code -1.
 */
package com.ss.android.buzz.mediadownloader

import android.content.Context
import android.widget.Toast
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClientService
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.storagewrapper.lib.utils.MediaUtils
import com.ss.android.application.article.video.api.ErrorMsg
import com.ss.android.application.article.video.api.VideoDownloadNerve
import com.ss.android.application.article.video.api.VideoTaskCell
import com.ss.android.bean.MediaData
import com.ss.android.buzz.videodowload.VideoDownloader
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.socialbase.downloader.c.b_2
import com.ss.android.socialbase.downloader.exception.BaseException
import com.ss.android.socialbase.downloader.model.DownloadInfo
import com.ss.android.uilib.toast.ToastUtils
import id.co.quavinia.R
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every override reaches tasks only through downloadMngNerve with a safe call, so an id it cannot
 * find gets no update.
 */
class MediaDownloadListener(val downloadMngNerve: VideoDownloadNerve) : b_2() {

    companion object {
        /**
         * Read once when the companion is initialized, so prepareMediaFile keeps using that value
         * even if GlobalState.downloadDirName changes later.
         */
        val dirName = GlobalState.downloadDirName
    }

    private fun requestHelo(url: String): String? {
        var result: String? = null
        try {
            // Both an exception and a missing NetClientService give null, which checkVideoUrl
            // turns into an empty url.
            result = ServiceFactory.getServiceOrNull(NetClientService::class.java)?.query(url, "helo", 0)
        } catch (ex: Exception) {
            // failures leave the result null
        }
        return result
    }

    override fun c(downloadInfo: DownloadInfo?) {
        super.c(downloadInfo)
        // Reports only while aa() is below ac(). The percent is aa() divided by ac(), times 100,
        // truncated: 30 of 120 gives 25. Equal values report nothing here.
        if (downloadInfo != null && downloadInfo.aa() < downloadInfo.ac()) {
            val vdt = downloadMngNerve.findTask(downloadInfo.i())
            vdt?.updateProgress(downloadInfo.i(), (downloadInfo.aa().toFloat() / downloadInfo.ac() * 100).toInt(), "")
        }
    }

    override fun a(downloadInfo: DownloadInfo?, baseException: BaseException?) {
        super.a(downloadInfo, baseException)
        if (downloadInfo != null) {
            // A missing exception or message falls back to the label ErrorOccur, and -2 is the
            // code this failure path passes.
            val reason = baseException?.errorMessage ?: "ErrorOccur"
            val vdt = downloadMngNerve.findTask(downloadInfo.i())
            vdt?.finishTask(downloadInfo.i(), false, reason, -2)
        }
    }

    override fun e(downloadInfo: DownloadInfo?) {
        super.e(downloadInfo)
        if (downloadInfo != null) {
            val vdt = downloadMngNerve.findTask(downloadInfo.i())
            // Reports success with an empty message and code -1, the same code the success labels
            // in this class use.
            vdt?.finishTask(downloadInfo.i(), true, "", -1)
        }
    }

    /**
     * Fills in the first media url from the media key when it is missing.
     */
    suspend fun checkVideoUrl(task: VideoTaskCell): Boolean {
        val urlList = task.mediaData.allMediaUrl
        // A url is fetched only when the list is empty or its first entry is empty. The id sent is
        // the media key up to its first dot, so abc.mp4 gives abc.
        if (urlList.size < 1 || urlList[0].isEmpty()) {
            val url = withContext(ThreadPools.backgroundContext()) {
                val id = task.mediaData.mediaKey.split(".")[0]
                requestHelo(id) ?: ""
            }
            // An empty fetched url is still stored, so the recheck below then fails with
            // WRONG_VIDEO_URL.
            if (urlList.isEmpty()) {
                urlList.add(url)
            } else {
                urlList[0] = url
            }
        }

        // Rechecks after any fill-in, so an existing non-empty first url passes without a request.
        val haveUrl = (task.mediaData.allMediaUrl.size >= 1 && task.mediaData.allMediaUrl[0].isNotEmpty())
        if (haveUrl) {
            task.completeTask(task.mediaData.mediaKey, true, "DataCheckSuccess", -1)
        } else {
            task.completeTask(task.mediaData.mediaKey, false, ErrorMsg.WRONG_VIDEO_URL.name, ErrorMsg.WRONG_VIDEO_URL.value)
        }
        return haveUrl
    }

    //region Download Entry

    fun startDownload(task: VideoTaskCell, context: Context) {
        task.recordEvent(task.mediaData.mediaKey, "OriginBegin")
        // The checks and the download start all run inside this coroutine. startDownload itself
        // returns right after recording OriginBegin.
        GlobalScope.launch(ThreadPools.taskContext()) {
            if (!preCheckDownload(task, context)) {
                MediaDownloadManager.discardTask(task)
                return@launch
            }

            val checkResult = checkVideoUrl(task)
            if (!checkResult) {
                MediaDownloadManager.discardTask(task)
            } else {
                startDownloadTask(task, context)
            }
        }
    }

    private fun <T> isNotNull(it: T?) = it != null

    suspend fun prepareMediaFile(mediaData: MediaData, context: Context): Int =
        withContext(ThreadPools.backgroundContext()) {
            val path = mediaData.customSavePath
            val mediaKey = mediaData.mediaKey
            // Only the last path element of mediaKey becomes the name used in the gallery query.
            val fileName = File(path, mediaKey).name
            // query uri by name and desc
            val desc = MediaDownloadListener.dirName
            val uri = MediaUtils.queryVideoUri(context, fileName, desc)
            isNotNull(uri)
            // The cache status is returned unchanged. preCheckDownload stops on 2 and lets every
            // other value through.
            val downloadId = VideoDownloader.getCacheStatus(mediaKey)
            // status 2: already downloaded, save the existing file again
            if (downloadId == 2) {
                val file = File(path, mediaKey)
                MediaUtils.saveFileToGallery(context, file, desc = desc)
            }
            downloadId
        }

    /**
     * Pre-download check: network availability and an already downloaded file.
     */
    suspend fun preCheckDownload(task: VideoTaskCell, context: Context): Boolean {

        val mediaKey = task.mediaData.mediaKey

        // With no network the check ends here, before any file lookup or gallery save.
        if (!com.ss.android.network.utils.NetworkUtils.isNetworkAvailable(context)) {
            task.updateStatus(mediaKey, false, ErrorMsg.NETWORK_NOT_AVALABLE.name, ErrorMsg.NETWORK_NOT_AVALABLE.value)
            return false
        }
        val downloadStatus = prepareMediaFile(task.mediaData, context)
        // A file that is already downloaded is recorded as a successful status, but the method
        // returns false, so startDownload discards the task without downloading it.
        if (2 == downloadStatus) {
            task.updateStatus(mediaKey, true, ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.name, ErrorMsg.VIDEO_HAS_BEEN_DOWNLOAD.value)
            return false
        }
        task.updateStatus(mediaKey, true, "PreCheckSuccess", -1)
        return true
    }

    suspend fun startDownloadTask(task: VideoTaskCell, context: Context): Boolean =
        withContext(ThreadPools.taskContext()) {

            val mediaData = task.mediaData
            val mediaKey = mediaData.mediaKey

            // The when below treats -2, -1 and 0 as failures and any other value as the download
            // id.
            val downloadId = downloadMedia(mediaData, context)
            var result = false

            when (downloadId) {
                -2 ->
                    task.completeTask(mediaKey, false,
                        ErrorMsg.WRONG_VIDEO_URL.name,
                        ErrorMsg.WRONG_VIDEO_URL.value)
                -1 ->
                    task.finishTask(mediaKey, false,
                        ErrorMsg.WRONG_DOWNLOAD_ID.name,
                        ErrorMsg.WRONG_DOWNLOAD_ID.value)
                0 -> {
                    // 0: the task is already downloading
                    ToastUtils.showToast(R.string.asa, Toast.LENGTH_SHORT)
                    task.finishTask(mediaKey, false,
                        ErrorMsg.VIDEO_IS_DOWNLOADING.name,
                        ErrorMsg.VIDEO_IS_DOWNLOADING.value)
                }
                else -> {
                    // Only this branch sets result to true.
                    task.setDownloadId(downloadId)
                    task.logEvent(mediaKey, "DownloadStart")
                    result = true
                }
            }
            result
        }

    suspend fun downloadMedia(mediaData: MediaData, context: Context): Int =
        withContext(ThreadPools.backgroundContext()) {
            // Hands this listener to the downloader together with the full url list, the media key
            // and the custom save path.
            VideoDownloader.downloadFirstUrl(mediaData.mediaKey,
                mediaData.allMediaUrl, this@MediaDownloadListener, context, mediaData.customSavePath)
        }

    //endregion
}
