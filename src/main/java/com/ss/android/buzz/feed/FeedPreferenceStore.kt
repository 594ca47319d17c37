package com.ss.android.buzz.feed

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.framework.AppInit
import org.json.JSONObject

/**
 * The feed's stored preferences ("feed_preference"): the impression config, kept as JSON under
 * "impression_config".
 */
object FeedPreferenceStore {
    private const val SP_NAME = "feed_preference"
    private const val KEY_IMPRESSION_CONFIG = "impression_config"

    @Volatile
    private var preferences: SharedPreferences? = null

    /**
     * Loads the stored preferences now (off the main thread at start), so the first read does not
     * wait for the file.
     */
    fun initialize() {
        if (preferences == null && AppInit.isInitialized()) {
            preferences = AppInit.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        }
    }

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
        initialize()
        val raw = if (AppInit.isInitialized()) {
            preferences?.getString(KEY_IMPRESSION_CONFIG, null)
        } else {
            null
        }
        val json = raw?.let { runCatching { JSONObject(it) }.getOrNull() }
        val percentage = json?.takeIf { it.has("min_viewability_percentage") }
            ?.optDouble("min_viewability_percentage")?.toFloat()
        return ImpressionConfig(percentage)
    }
}
