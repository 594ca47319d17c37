/*
 * Connects the preload controller callbacks to the static TTVideoEngine API. onStart starts the
 * engine's data loader. onConfigUpdate writes the cache folder and PreloadConfig values into the
 * engine under numeric keys. onTaskUpdate queues one item per call, and onFinish and onCancel both
 * cancel every queued preload. The initialized flag makes onConfigUpdate apply its settings once,
 * and again only while the cache folder is missing.
 */
package com.ss.android.videopreload.engine

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.videopreload.callback.PreloadConfig
import com.ss.android.videopreload.callback.PreloadController
import com.ss.android.videopreload.model.PreloadItem
import com.ss.ttvideoengine.TTVideoEngine
import java.io.File

class TTVideoPreloader : PreloadController {
    private var initialized = false

    override fun onFinish() {
        TTVideoEngine.cancelAllPreloadTasks()
    }

    override fun onCancel() {
        TTVideoEngine.cancelAllPreloadTasks()
    }

    override fun onStart() {
        // Any exception from starting the data loader is swallowed, so onStart never throws to its
        // caller.
        try {
            TTVideoEngine.startDataLoader(GlobalState.application)
        } catch (e: Exception) {
            // ignore
        }
    }

    override fun onTaskUpdate(preloadItem: PreloadItem) {
        // Items whose size is zero or negative are not queued at all.
        if (preloadItem.fileSize <= 0) {
            return
        }
        // The two addTask overloads take their arguments in different orders. With a directory the
        // target file is directory/key.mp4, so directory "dir" and key "abc" give "dir/abc.mp4".
        if (preloadItem.directory.isNullOrBlank()) {
            TTVideoEngine.addTask(preloadItem.key, preloadItem.videoId, preloadItem.url, preloadItem.fileSize)
        } else {
            TTVideoEngine.addTask(
                preloadItem.url,
                preloadItem.videoId,
                preloadItem.fileSize,
                preloadItem.directory + File.separator + preloadItem.key + ".mp4"
            )
        }
    }

    @Synchronized
    override fun onConfigUpdate(config: PreloadConfig) {
        val application = GlobalState.application
        // Uses app-specific external storage, and falls back to internal files when
        // getExternalFilesDir returns null.
        val path =
            application.getExternalFilesDir(null) ?: application.filesDir
        val cacheDir = File(path, "/media-cache")
        // After a completed run, later configs are ignored unless the cache folder has been
        // deleted. In that case the folder is recreated and every value is written again.
        if (initialized && cacheDir.exists()) {
            return
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        val isDebugMode = GlobalState.isDebug
        // 以下数字为 TTVideoEngine 的配置键
        TTVideoEngine.setStringValue(0, cacheDir.path)
        // 缓存上限，由 MB 换算为字节
        TTVideoEngine.setIntValue(
            1,
            (config.maxCacheSize * 1024 * 1024).toInt()
        )
        TTVideoEngine.setIntValue(
            2,
            config.maxConcurrentTasks
        )
        TTVideoEngine.setIntValue(
            3,
            config.maxConcurrentDownloads
        )
        TTVideoEngine.setIntValue(
            11,
            config.retryCount
        )
        // Keys 8 and 7 are written only when their flag is true, and a false flag writes nothing.
        if (config.enabled) {
            TTVideoEngine.setIntValue(8, 1)
        }
        if (config.enableCache) {
            TTVideoEngine.setIntValue(7, 1)
        }
        TTVideoEngine.setIntValue(9, config.preloadDuration)
         // The three size values are sent only when preloadOnWifi is set.
         if (config.preloadOnWifi) {
              TTVideoEngine.setIntValue(90, config.preloadStartSize)
             TTVideoEngine.setIntValue(91, config.preloadEndSize)
              TTVideoEngine.setIntValue(92, config.segmentSize)
         }

        // A negative value skips its key here and in the level checks below.
        if (config.maxBitrate >= 0) {
            TTVideoEngine.setIntValue(4, config.maxBitrate)
        }
        TTVideoEngine.setIntValue(
            12,
            config.preloadMode
        )
        if (config.resolutionLevel >= 0) {
            TTVideoEngine.setIntValue(13, config.resolutionLevel)
        }
        TTVideoEngine.setIntValue(80, config.bufferSize)
        TTVideoEngine.setIntValue(
            1001,
            config.timeoutMs
        )
        // Unlike the other checks, zero is skipped too.
        if (config.minBitrate > 0) {
            TTVideoEngine.setIntValue(
                1002,
                config.minBitrate
            )
        }
        TTVideoEngine.setIntValue(
            1005,
            config.prefetchCount
        )
        TTVideoEngine.setIntValue(
            93,
            config.maxRetryInterval
        )
        TTVideoEngine.setIntValue(
            94,
            config.connectTimeout
        )
        TTVideoEngine.setIntValue(
            30,
            config.readTimeout
        )
        if (config.qualityLevel >= 0) {
            TTVideoEngine.setIntValue(61, config.qualityLevel)
        }
        if (config.cacheLevel >= 0) {
            TTVideoEngine.setIntValue(63, config.cacheLevel)
        }
        if (config.decodeLevel >= 0) {
            TTVideoEngine.setIntValue(64, config.decodeLevel)
        }

        // Set last, so an exception from any engine call above leaves it false and the next call
        // runs the whole setup again.
        initialized = true
    }
}
