/*
 * Stores one boolean, feedback_in_feed_more (default false), in the "feedback_display_settings"
 * preferences and exposes it through FeedbackSettings.
 */
package com.ss.android.application.app.feedback

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.settings.SettingsModel

/**
 * 反馈相关的动态配置。
 */
@ServiceBinding(value = FeedbackSettings::class)
class FeedbackDisplaySettings : SettingsModel(), FeedbackSettings {

    private val mIsShowFeedbackInFeedMore: SettingsModel.BooleanPreference =
        BooleanPreference("feedback_in_feed_more", false)

    fun getShowInFeedMoreSetting(): SettingsModel.BooleanPreference = mIsShowFeedbackInFeedMore

    override fun getPrefName() = "feedback_display_settings"

    override fun getMigrationVersion() = 0

    override fun onMigrate(version: Int) {
    }

    override fun isShowInFeedMore(): Boolean {
        return getShowInFeedMoreSetting().value
    }

    /**
     * A null value is ignored and leaves the stored setting unchanged; otherwise the write runs
     * inside runUpdate, whose argument is passed on to setValue.
     */
    override fun setShowInFeedMore(value: Boolean?) {
        value?.let { showValue ->
            runUpdate({ e -> getShowInFeedMoreSetting().setValue(showValue, e) })
        }
    }
}
