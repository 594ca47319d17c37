package com.ss.android.framework.image.statictics

/**
 * Holds the picture load event config that the server settings last sent.
 */
object GlideEventMonitor {
    // null until the server sends a config
    @Volatile
    var setting: PictureLoadEventStatistics.PictureLoadEventConfig? = null
        private set

    fun applySetting(config: PictureLoadEventStatistics.PictureLoadEventConfig) {
        setting = config
    }
}
