package com.ss.android.buzz.setting

import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

/**
 * The app's settings as the post detail page asks them.
 */
interface BuzzSettingsModule {
    /** Whether the pages show their search entrance. */
    fun isSearchEnabled(): Boolean
}

/**
 * Answers from the server's settings (`enable_search_entrance`).
 */
@ServiceBinding(BuzzSettingsModule::class)
class DefaultBuzzSettingsModule : BuzzSettingsModule {
    override fun isSearchEnabled(): Boolean =
        ServiceFactory.getService(LegacyTopicSettings::class.java).enableSearchEntrance()
}
