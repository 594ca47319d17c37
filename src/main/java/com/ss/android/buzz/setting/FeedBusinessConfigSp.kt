package com.ss.android.buzz.setting

import com.ss.android.framework.settings.SettingsModel

/**
 * The feed's like and fast-comment settings the server sends (FeedBusinessSettings saves them).
 */
object FeedBusinessConfigSp : SettingsModel() {
    // how long the fast comment box waits before it shows, in ms
    val waitingTime = LongPreference("fast_comment_waiting_time", 5000L)

    val loginBeforeLike = BooleanPreference("login_before_like", false)

    val feedSingleMediaLayoutStrategy = StringPreference("feed_single_media_layout_strategy", "")

    val fastCommentGifEnable = BooleanPreference("fast_comment_gif_enable", false)

    override fun getSpName(): String = "feed_business_config_sp"
}
