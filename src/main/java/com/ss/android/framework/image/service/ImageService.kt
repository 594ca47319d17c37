/*
 * Downloads run on the caller's thread through downloadSync, or in a coroutine on the shared pool
 * through downloadAsync, which tells the callback of the start, the progress, the file or the
 * failure. Both go through download and share one OkHttp client, held by the single instance made
 * on first use.
 */
package com.ss.android.framework.image.service

import com.ss.android.network.threadpool.ThreadPools
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads an image url into a file (dir/fileName): written to a ".tmp" file beside it first, then
 * renamed, so a half-written download never stands under the final name.
 */
class ImageService private constructor() {

    private val client = OkHttpClient()

    companion object {
        // lazy's default mode synchronizes the first call, so only one instance is ever made.
        private val INSTANCE by lazy { ImageService() }

        @JvmStatic
        fun getInstance(): ImageService = INSTANCE
    }

    /**
     * Throws on an HTTP error status or an I/O failure; returns null when the response has no body
     * or no bytes.
     */
    @Throws(Exception::class)
    fun downloadSync(url: String, dir: String, fileName: String): File? = download(url, dir, fileName, null)

    fun downloadAsync(url: String, dir: String, fileName: String, callback: DownloadCallback?) {
        CoroutineScope(ThreadPools.dispatcher()).launch {
            callback?.onStart(url)
            // Any exception ends the coroutine after a single onFailed, so onSuccess never follows
            // a failure.
            val file = try {
                download(url, dir, fileName, callback)
            } catch (e: Exception) {
                callback?.onFailed(url, e)
                return@launch
            }
            if (file != null) {
                callback?.onSuccess(file)
            } else {
                // A null file means the response had no body or read zero bytes.
                callback?.onFailed(url, IOException("empty response for $url"))
            }
        }
    }

    private fun download(url: String, dir: String, fileName: String, callback: DownloadCallback?): File? {
        val request = Request.Builder().url(url).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful()) {
                throw IOException("download failed: HTTP ${response.code()} for $url")
            }
            val body = response.body() ?: return null
            val dirFile = File(dir)
            if (!dirFile.exists()) dirFile.mkdirs()
            val target = File(dirFile, fileName)
            // A file of its own for each download: two loads of one url at once each finish whole.
            val tmp = File.createTempFile(fileName, ".tmp", dirFile)
            // contentLength is -1 when the length is unknown; then no progress is reported.
            val total = body.contentLength()
            var read = 0L
            var lastPercent = -1
            try {
            body.byteStream().use { input ->
                tmp.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        if (callback != null && total > 0) {
                            // E.g. 5,000 of 20,000 bytes read gives 25; each percent is told once,
                            // when it first changes.
                            val percent = (read * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                callback.onProgress(percent)
                            }
                        }
                    }
                }
            }
            } catch (e: Exception) {
                // The partial temp file is removed before the error goes on to the caller.
                tmp.delete()
                throw e
            }
            // An empty body leaves no file behind and counts as no result.
            if (read == 0L) {
                tmp.delete()
                return null
            }
            // The rename replaces a target that is there already, so a reader never finds it gone.
            if (!tmp.renameTo(target)) {
                // The temp file is dropped, so a failed rename leaves nothing behind but the
                // earlier target, if any.
                tmp.delete()
                throw IOException("cannot write $target")
            }
            return target
        }
    }
}
