package com.ss.android.article.ugc.depend

import com.ss.android.buzz.BuzzSettings

/**
 * The app's values the UGC pages read: i18n() the picker's limits from the UGC server settings,
 * settings() the template page's settings.
 */
class AppDependencyHost private constructor() {

    class I18nConfig {
        /** How many pictures one post may hold (the server's max_image_count). */
        val imageMaxCount: Int
            get() = BuzzSettings.ugcMaxImageCount.value

        /** The longest video one post may hold (the server's max_video_duration). */
        val videoMaxDuration: Long
            get() = BuzzSettings.ugcMaxVideoDuration.value.toLong()
    }

    class Settings {
        val templateSettings: BuzzSettings.UgcTemplateSettings
            get() = BuzzSettings.ugcTemplateSettings.value

        /** The longest text a poll's title may hold (the server's max_title_length). */
        fun getPollTitleMaxLength(): Int = BuzzSettings.ugcMaxTitleLength.value
    }

    private val i18nConfig = I18nConfig()
    private val settings = Settings()

    fun i18n(): I18nConfig = i18nConfig

    fun settings(): Settings = settings

    fun getSettings(): Settings = settings

    companion object {
        private val INSTANCE = AppDependencyHost()

        @JvmStatic
        fun instance(): AppDependencyHost = INSTANCE
    }
}
