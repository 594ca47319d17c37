package com.ss.android.videopreload

import com.ss.android.videopreload.callback.PreloadConfig
import com.ss.ttvideoengine.DataLoaderListener

/**
 * The video preloader: holds the preload config the server settings give and the listener that
 * hears the engine's data loader.
 */
object VideoPreloadManager {
    @Volatile
    var preloadConfig: PreloadConfig = PreloadConfig()
        private set

    @Volatile
    var dataLoaderListener: DataLoaderListener? = null
        private set

    fun configure(config: PreloadConfig) {
        preloadConfig = config
    }

    /**
     * The listener is handed on to the engine's data loader too.
     */
    fun setLoaderListener(listener: DataLoaderListener) {
        dataLoaderListener = listener
        com.ss.ttvideoengine.TTVideoEngine.setDataLoaderListener(listener)
    }
}
