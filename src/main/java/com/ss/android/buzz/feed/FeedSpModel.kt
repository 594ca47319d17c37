package com.ss.android.buzz.feed

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.analyse.config.BuzzAnalyseConfig
import com.ss.android.framework.settings.SettingsModel

/**
 * The feed settings the server sends, kept until the next settings arrive.
 */
object FeedSpModel : SettingsModel() {

    val buzzAnalyseConfig = CachedSettingItem<BuzzAnalyseConfig>("buzz_analyse_config", BuzzAnalyseConfig(), object : TypeTokenFactory {
        override fun value(): Any = object : TypeToken<BuzzAnalyseConfig>() {}
    })

    // share of a card that must be on screen before its impression counts
    val impressionMinVisibilityPercent = CachedSettingItem<Float>("impression_min_visibility_percent", 0.5f, object : TypeTokenFactory {
        override fun value(): Any = object : TypeToken<Float>() {}
    })

    val streamColdLaunchStrategy = IntPreference("stream_cold_launch_strategy", 0)

    val feedVishnuConfig = CachedSettingItem<FeedConfigHolder.FeedVishnuCacheConfig>("feed_vishinu_cache_config", FeedConfigHolder.FeedVishnuCacheConfig(), object : TypeTokenFactory {
        override fun value(): Any = object : TypeToken<FeedConfigHolder.FeedVishnuCacheConfig>() {}
    })

    override fun getSpName(): String = "buzz_feed_sp_model"
}
