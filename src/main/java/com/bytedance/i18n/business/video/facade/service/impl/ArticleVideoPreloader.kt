/*
 * Feeds article videos to a PreloadController, the engine's TTVideoPreloader by default:
 * preloadVideo picks one bitrate and builds a PreloadItem, and enqueue either parks it in waiting
 * while paused or starts the controller and hands the item over. The controller gets the current
 * preload config before every hand-off and onStart once per instance. startPlayback and
 * prepareVideoFile download a whole url to a file on the io pool, apart from the engine. The
 * public pause, resume and cancel run under the instance lock, as does enqueue; start and hand are
 * only called with that lock held.
 */
package com.bytedance.i18n.business.video.facade.service.impl

import android.content.Context
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.video.DefaultResolutionParser
import com.ss.android.application.article.video.api.VideoPreloadManager
import com.ss.android.application.article.video.bitrate.BitrateInfo
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.videopreload.PreloadTaskManager
import com.ss.android.videopreload.callback.PreloadController
import com.ss.android.videopreload.engine.TTVideoPreloader
import com.ss.android.videopreload.model.PreloadItem
import com.ss.android.videopreload.model.PreloadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import com.ss.android.videopreload.VideoPreloadManager as PreloadSettings

/**
 * Preloads the videos of articles through the video engine's preloader. While paused, the items
 * asked for wait and go to the engine on resume; cancel drops them and the engine's cache.
 */
class ArticleVideoPreloader(
    private val controller: PreloadController = TTVideoPreloader()
) : VideoPreloadManager {
    /**
     * Items asked for while paused, by item key; a later item with the same key replaces the
     * earlier one but keeps its place, and this order is the order they go out on resume.
     */
    private val waiting = LinkedHashMap<String, PreloadItem>()
    private var paused = false
    /**
     * Set once onStart has been called and never reset, so pause and cancel do not lead to a
     * second onStart.
     */
    private var started = false

    override fun preloadVideo(context: Context, article: Article) {
        val video = article.mVideo ?: return
        if (!video.isNative && !video.isNativeEncrypted) {
            return
        }
        val config = PreloadSettings.preloadConfig
        if (!config.enabled) {
            return
        }
        // No bitrate with a url means nothing to preload.
        val bitrate = pickBitrate(video.urlList, config.maxBitrate) ?: return
        val segments = bitrate.preloadSize
        // The bytes to preload are the sum of the segment sizes, e.g. segments of 300000 and
        // 200000 give 500000; with no segment map the size is 0.
        val size = segments?.values?.sum() ?: 0L
        // Not forced, so while paused the item waits for resume.
        enqueue(PreloadItem(video.uniqueKey, bitrate.url, size, segments, video.id), false)
    }

    /**
     * Loads the url into the file at path, so playback can start from it; with force it goes
     * ahead even while preloads are paused.
     */
    override fun startPlayback(context: Context, url: String, path: String, force: Boolean) {
        val file = File(path)
        // Only the paused flag is read under the lock; the download starts outside it, and the
        // returned Deferred is not awaited here.
        synchronized(this) {
            if (paused && !force) {
                return
            }
        }
        // A path with no parent directory puts the file in the app's cache dir.
        prepareVideoFile(url, file.parent ?: context.cacheDir.path, file.name)
    }

    override fun prepareVideoFile(url: String, dir: String, name: String): Deferred<File> =
        CoroutineScope(ThreadPools.io()).async {
            val file = File(dir, name)
            // A file already present with content is reused without a request, so a second call
            // for the same dir and name does no network work.
            if (file.exists() && file.length() > 0) {
                return@async file
            }
            file.parentFile?.mkdirs()
            // The body is written to a .part file and renamed at the end, so the target name only
            // appears once the whole body is on disk.
            val part = File(dir, "$name.part")
            client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) {
                    // A non-2xx status or a missing body fails the Deferred with this IOException,
                    // which await rethrows.
                    throw IOException("video download failed: ${response.code()} $url")
                }
                part.outputStream().use { out -> body.byteStream().copyTo(out) }
            }
            // renameTo reports failure by returning false, so it is turned into an IOException
            // here.
            if (!part.renameTo(file)) {
                throw IOException("cannot move the downloaded video to $file")
            }
            file
        }

    @Synchronized
    override fun pausePreload() {
        paused = true
        // From now on new items wait in waiting until resume; the controller is told to finish.
        controller.onFinish()
    }

    @Synchronized
    override fun resumePreload() {
        paused = false
        start()
        // Copied before clearing, so each waiting item goes out once, in the order it was first
        // queued.
        val items = waiting.values.toList()
        waiting.clear()
        items.forEach { hand(it) }
    }

    @Synchronized
    override fun cancelPreload() {
        // Waiting items are marked canceled before they are dropped; paused is left as it is, so
        // later items still wait if it was set.
        waiting.values.forEach { it.status = PreloadStatus.CANCELED }
        waiting.clear()
        controller.onCancel()
    }

    @Synchronized
    private fun enqueue(item: PreloadItem, force: Boolean) {
        if (paused && !force) {
            waiting[item.key] = item
            return
        }
        start()
        hand(item)
    }

    private fun start() {
        // The engine takes the server's preload settings before its first task.
        controller.onConfigUpdate(PreloadSettings.preloadConfig)
        if (!started) {
            controller.onStart()
            started = true
        }
    }

    private fun hand(item: PreloadItem) {
        // Marked running and stamped with the hand-off time before it is registered with
        // PreloadTaskManager and the controller.
        item.status = PreloadStatus.RUNNING
        item.startTimeStamp = System.currentTimeMillis()
        PreloadTaskManager.addPreloadItem(item)
        controller.onTaskUpdate(item)
    }

    /**
     * The highest resolution (by its "720p" text) within the bitrate limit; with no limit, or
     * nothing under it, any with a url.
     */
    private fun pickBitrate(bitrates: List<BitrateInfo>?, maxBitrate: Int): BitrateInfo? {
        val candidates = bitrates.orEmpty().filter { !it.url.isNullOrEmpty() }
        // A maxBitrate below 0 means no limit; if the limit leaves nothing, every candidate is
        // allowed again, e.g. limit 500000 with bitrates 800000 and 1200000 keeps both.
        val allowed = candidates.filter { maxBitrate < 0 || it.bitrate <= maxBitrate }.ifEmpty { candidates }
        val parser = DefaultResolutionParser.getInstance()
        // Ranked by the value DefaultResolutionParser.selectBitrate gives, ties broken by the
        // higher bitrate; the result is null only when no bitrate has a url.
        return allowed.maxWithOrNull(compareBy<BitrateInfo>({ parser.selectBitrate(it) }, { it.bitrate }))
    }

    companion object {
        /**
         * One client for all instances, built on the first download: 15 seconds to connect, 30
         * seconds between reads.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }
    }
}
