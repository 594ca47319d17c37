package com.ss.android.videopreload

import com.ss.android.videopreload.model.PreloadItem

/**
 * The preload tasks handed to the engine, by their key, so that a play can tell whether its video
 * was preloaded and how far.
 */
object PreloadTaskManager {
    private val items = HashMap<String, PreloadItem>()

    @Synchronized
    fun addPreloadItem(item: PreloadItem) {
        items[item.key] = item
    }

    @Synchronized
    fun getPreloadItem(key: String?): PreloadItem? = key?.let { items[it] }
}
