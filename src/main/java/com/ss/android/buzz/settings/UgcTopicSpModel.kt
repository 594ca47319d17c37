/*
 * Keeps the server's UGC topic detail tips setting in the "ugc_topic_sp_model" store.
 */
package com.ss.android.buzz.settings

import com.google.gson.reflect.TypeToken
import com.ss.android.framework.settings.SettingsModel

/**
 * The UGC topic settings the server sends.
 */
object UgcTopicSpModel : SettingsModel() {

    /**
     * Read back as a TopicDetailTipsConfig through the Gson type token; a fresh
     * TopicDetailTipsConfig is passed as the default.
     */
    val ugcTopicDetailTipsSetting = CachedSettingItem<TopicDetailTipsConfig>("buzz_topic_detail_tips_setting", TopicDetailTipsConfig(), object : TypeTokenFactory {
        override fun value(): Any = object : TypeToken<TopicDetailTipsConfig>() {}
    })

    override fun getSpName(): String = "ugc_topic_sp_model"
}
