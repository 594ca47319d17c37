package com.ss.android.videopreload

import com.ss.android.videopreload.callback.PreloadConfig
import com.ss.android.videopreload.model.PreloadScene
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

    @Volatile
    private var runningKey: String? = null

    /**
     * The scene the feed's preload follows: the one a shown page preloads under (preload), else the
     * configured task count, with no steps of its own, so a caller's progress threshold is full progress.
     */
    fun currentScene(): PreloadScene = scene ?: PreloadScene("feed", preloadConfig.maxConcurrentTasks, emptyList())

    @Volatile
    private var scene: PreloadScene? = null

    /**
     * The scene a shown feed page preloads under (its media config's): currentScene from then on.
     */
    fun preload(scene: PreloadScene) {
        this.scene = scene
    }

    /**
     * Stops the preload running under this key.
     */
    fun release(key: String) {
        if (key == runningKey) {
            stopPreload()
        }
    }

    /**
     * Starts the preload of the page with this key from the given position; false when preload is
     * off or that page's preload already runs.
     */
    fun startPreload(key: String, position: Int): Boolean {
        if (!preloadConfig.enabled || key == runningKey) {
            return false
        }
        runningKey = key
        return true
    }

    fun stopPreload() {
        runningKey = null
    }

    /**
     * Stops the running preload and drops the engine's preload tasks and what they cached.
     */
    fun clear() {
        stopPreload()
        com.ss.ttvideoengine.TTVideoEngine.cancelAllPreloadTasks()
        com.ss.ttvideoengine.TTVideoEngine.clearAllCaches()
    }
}
