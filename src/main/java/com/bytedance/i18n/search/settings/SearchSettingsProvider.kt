/*
 * Implements ISearchSettings for each search entrance and is registered as its service binding.
 * Each check reads the cached search entrance config on every call, so a config written through
 * updateSettings applies to later checks. The switch checks share one pattern and differ only in
 * the flag they read and the legacy method they fall back to.
 */
package com.bytedance.i18n.search.settings

import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppSettings
import com.ss.android.buzz.setting.ISearchSettings

// A switch is on when its server flag is true; otherwise the legacy topic setting decides.
@ServiceBinding(value = ISearchSettings::class)
class SearchSettingsProvider : ISearchSettings {
    /**
     * A null flag gives null from ?.not(), then true from the elvis, so the legacy service
     * decides; only an explicit true skips it.
     */
    override fun isGeneralSearchEnabled() = if (SearchSettingsModel.settingsHolder.getValue().let { s -> s.general?.not() ?: true })
            ServiceFactory.getService(LegacyTopicSettings::class.java).enableSearchEntrance() else true

    override fun isFollowSearchEnabled() = if (SearchSettingsModel.settingsHolder.getValue().let { s -> s.follow?.not() ?: true })
            ServiceFactory.getService(LegacyTopicSettings::class.java).enableSearchEntrance() else true

    override fun isCommentSearchEnabled() = if (SearchSettingsModel.settingsHolder.getValue().let { s -> s.comment?.not() ?: true })
            ServiceFactory.getService(LegacyTopicSettings::class.java).enableSearchEntrance() else true

    override fun isTopicSearchEnabled() = if (SearchSettingsModel.settingsHolder.getValue().let { s -> s.topic?.not() ?: true })
            ServiceFactory.getService(LegacyTopicSettings::class.java).enableSearchEntrance() else true

    override fun isImmersiveSearchEnabled() = if (SearchSettingsModel.settingsHolder.getValue().let { s -> s.immersive?.not() ?: true })
            ServiceFactory.getService(LegacyTopicSettings::class.java).enableSearchEntrance() else true

    override fun updateSettings(appSetting: Any) {
        // Any other argument type is ignored and the stored config stays as it was.
        if (appSetting is AppSettings) {
            SearchSettingsModel.updateSearchSettings(appSetting)
        }
    }

    /**
     * Same pattern, but reads the useSearchInTopic flag from BuzzSettings.searchConfig and falls
     * back to enableSearchInTopic.
     */
    override fun isSearchInTopicEnabled() = if (com.ss.android.buzz.BuzzSettings.searchConfig.getValue().let { s -> s.useSearchInTopic?.not() ?: true })
            ServiceFactory.getService(LegacyTopicSettings::class.java).enableSearchInTopic() else true
}
