/*
 * Keeps the media config in memory; reads fall back to the stored copy without keeping it, and
 * writes replace the memory copy.
 */
package com.ss.android.buzz.mediaconfig.impl

import com.ss.android.buzz.mediaconfig.MediaConfigPrefs
import com.ss.android.buzz.mediaconfig.model.MediaConfigData

object MediaConfigHolder {
    private var cachedConfig: MediaConfigData? = null

    fun getCachedConfig(): MediaConfigData? {
        return cachedConfig ?: MediaConfigPrefs.loadMediaConfig()
    }

    fun setCachedConfig(configData: MediaConfigData) {
        cachedConfig = configData
    }
}
