package com.ss.android.videopreload

import com.ss.android.videopreload.callback.PreloadController
import com.ss.android.videopreload.engine.TTVideoPreloader
import com.ss.android.videopreload.model.PreloadItem
import com.ss.android.videopreload.model.PreloadStatus

/**
 * Hands single preload items to the engine: the engine takes the preload settings before its first
 * item, and each item runs from the hand-over and is kept by its key in PreloadTaskManager.
 */
object PreloadEngine {
    private val controller: PreloadController = TTVideoPreloader()
    private var started = false

    @Synchronized
    fun preload(item: PreloadItem) {
        if (!started) {
            controller.onConfigUpdate(VideoPreloadManager.preloadConfig)
            controller.onStart()
            started = true
        }
        item.status = PreloadStatus.RUNNING
        item.startTimeStamp = System.currentTimeMillis()
        PreloadTaskManager.addPreloadItem(item)
        controller.onTaskUpdate(item)
    }
}
