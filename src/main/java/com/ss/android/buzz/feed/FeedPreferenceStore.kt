package com.ss.android.buzz.feed

import android.content.Context
import com.ss.android.framework.AppInit
import org.json.JSONObject

/**
 * The feed's stored preferences ("feed_preference"): the impression config, kept as JSON under
 * "impression_config".
 */
object FeedPreferenceStore {
    private const val SP_NAME = "feed_preference"
    private const val KEY_IMPRESSION_CONFIG = "impression_config"

    class ImpressionConfig(private val minViewabilityPercentage: Float?) {
        /**
         * Null when the stored config has none.
         */
        fun getMinViewabilityPercentage(): Float? = minViewabilityPercentage
    }

    /**
     * The stored config; before the app is set up, or with nothing stored, a config without
     * values.
     */
    fun getImpressionConfig(): ImpressionConfig {
        val raw = if (AppInit.isInitialized()) {
            AppInit.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_IMPRESSION_CONFIG, null)
        } else {
            null
        }
        val json = raw?.let { runCatching { JSONObject(it) }.getOrNull() }
        val percentage = json?.takeIf { it.has("min_viewability_percentage") }
            ?.optDouble("min_viewability_percentage")?.toFloat()
        return ImpressionConfig(percentage)
    }
}
