/*
 * Holds the share switches and JSON configs under the server's keys in the "share_sp_model" store.
 * The Boolean switches read false until a true value has been stored. Each config is read back
 * into its own class through a Gson type token and starts from that class's no-argument instance.
 */
package com.ss.android.buzz.share

import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.share.settings.ShareGuideBackConfig
import com.ss.android.buzz.share.settings.ShareGuideConfig
import com.ss.android.buzz.share.settings.VideoDownloadConfig
import com.ss.android.buzz.share.settings.WPlanState
import com.ss.android.framework.settings.SettingsModel

/**
 * The share settings the server sends (kept under their server keys) and the share-count state
 * (ShareSettingsImpl reads and writes them).
 */
object ShareSPModel : SettingsModel() {
    /**
     * Off by default: the old short url stays in use until the server's key is stored as true.
     */
    val enableNewShortUrl = BooleanPreference("enable_use_new_share_short_url", false)

    /**
     * Each of the three channel switches below is off unless the server turns it on.
     */
    val enableInsShare = BooleanPreference("enable_ins_share", false)

    val enableTwitterShare = BooleanPreference("enable_twitter_share", false)

    val enableYoutubeShare = BooleanPreference("enable_youtube_share", false)

    /**
     * The type tokens let the stored JSON text be parsed back into the generic config class, not a
     * plain map.
     */
    val shareBackGuideConfig = CachedSettingItem<ShareGuideBackConfig>("share_guide_back_config", ShareGuideBackConfig(), object : TypeTokenFactory {
        override fun value(): Any = object : TypeToken<ShareGuideBackConfig>() {}
    })

    val shareGuideConfig = CachedSettingItem<ShareGuideConfig>("share_guide_config", ShareGuideConfig(), object : TypeTokenFactory {
        override fun value(): Any = object : TypeToken<ShareGuideConfig>() {}
    })

    val shareVideoDownloadViewConfig = CachedSettingItem<VideoDownloadConfig>("share_video_ui_config", VideoDownloadConfig(), object : TypeTokenFactory {
        override fun value(): Any = object : TypeToken<VideoDownloadConfig>() {}
    })

    val wPLanState = CachedSettingItem<WPlanState>("w_plan_state", WPlanState(), object : TypeTokenFactory {
        override fun value(): Any = object : TypeToken<WPlanState>() {}
    })

    override fun getSpName(): String = "share_sp_model"
}
