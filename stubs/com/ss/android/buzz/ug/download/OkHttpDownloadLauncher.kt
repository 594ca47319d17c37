/*
 * Stands in for the maker's downloader SDK (socialbase downloader) behind DownloadLauncher: the
 * first commit's DownloadPreloader drives that SDK, which can't be had. Here the file is fetched
 * with OkHttp on the network pool into downloadDir/fileName (through a ".part" file, so a broken
 * download never stands under the final name); on success the callback gets the DownloadInfo, on
 * failure it is not called, as with DownloadPreloader.
 */
package com.ss.android.buzz.ug.download

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.NetworkExecutors
import com.ss.android.socialbase.downloader.model.DownloadInfo
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

@ServiceBinding(DownloadLauncher::class)
class OkHttpDownloadLauncher : DownloadLauncher {
    private val client = OkHttpClient()

    override fun startDownload(
        tag: String,
        context: Context,
        downloadUrl: String,
        downloadDir: String,
        fileName: String,
        onPreloadSuccess: (DownloadInfo?) -> Unit
    ) {
        NetworkExecutors.execute {
            try {
                if (download(downloadUrl, File(downloadDir), fileName)) {
                    onPreloadSuccess(DownloadInfo(downloadUrl, downloadDir, fileName))
                }
            } catch (e: Exception) {
                ErrorReporter.logException(e)
            }
        }
    }

    private fun download(url: String, dir: File, fileName: String): Boolean {
        dir.mkdirs()
        val part = File(dir, "$fileName.part")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return false
            }
            body.byteStream().use { input -> part.outputStream().use { input.copyTo(it) } }
        }
        val target = File(dir, fileName)
        target.delete()
        return part.renameTo(target)
    }
}
