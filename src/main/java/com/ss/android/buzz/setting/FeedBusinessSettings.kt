/*
 * Bound as the SettingsStorage service, it copies the fields of a FeedLayoutConfig into
 * FeedBusinessConfigSp preferences and reads two of them back. Null fields fall back to 5000L,
 * false or an empty string, so saveConfig always overwrites all four values.
 */
package com.ss.android.buzz.setting

import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(SettingsStorage::class)
class FeedBusinessSettings : SettingsStorage {
    override fun saveConfig(wrapper: FeedLayoutConfig) {
        FeedBusinessConfigSp.waitingTime.value = wrapper.layoutStrategy?.waitingTime ?: 5000L
        FeedBusinessConfigSp.loginBeforeLike.value = wrapper.enabled ?: false
        FeedBusinessConfigSp.feedSingleMediaLayoutStrategy.value = wrapper.label ?: ""
        FeedBusinessConfigSp.fastCommentGifEnable.value = wrapper.showBadge ?: false
    }

    override fun commit(): Boolean {
        return FeedBusinessConfigSp.loginBeforeLike.value
    }

    override fun getConfigJson(): String {
        return FeedBusinessConfigSp.feedSingleMediaLayoutStrategy.value
    }
}
