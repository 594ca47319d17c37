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
    private const val KEY_FEED_CACHE_SETTINGS = "feed_cache_settings"
    private const val KEY_TOP_HOT_TIMES = "feed_top_hot_times"

    /**
     * The feed cache switches: whether a category's first page may be served from the cache, and
     * whether the cached page is shown.
     */
    class Settings(val enabled: Boolean, val showCacheEnabled: Boolean)

    /**
     * A stored value, read from the preferences each time.
     */
    class StoredValue<T>(private val read: () -> T) {
        val value: T
            get() = read()
    }

    private fun prefs() = if (AppInit.isInitialized()) {
        AppInit.appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    } else {
        null
    }

    /**
     * The stored cache settings ("enabled", "show_cache_enabled"); both off when none are stored.
     */
    val feedCacheSettings = StoredValue<Any> {
        val json = prefs()?.getString(KEY_FEED_CACHE_SETTINGS, null)
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
        Settings(json?.optBoolean("enabled") ?: false, json?.optBoolean("show_cache_enabled") ?: false)
    }

    /**
     * Each feed's (FeedCacheKeyBuilder key) newest hot time, as saved by saveTopHotTime.
     */
    val feedTopHotTimes = StoredValue<Map<String, String>> {
        val json = prefs()?.getString(KEY_TOP_HOT_TIMES, null)
            ?.let { runCatching { JSONObject(it) }.getOrNull() }
        json?.keys()?.asSequence()?.associateWith { json.getString(it) } ?: emptyMap()
    }

    fun saveTopHotTime(feedKey: String, hotTime: String) {
        val prefs = prefs() ?: return
        val json = JSONObject(feedTopHotTimes.value)
        json.put(feedKey, hotTime)
        prefs.edit().putString(KEY_TOP_HOT_TIMES, json.toString()).apply()
    }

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
