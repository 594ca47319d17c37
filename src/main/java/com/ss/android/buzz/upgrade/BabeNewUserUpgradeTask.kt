/*
 * On context initialization, checks two settings and, when either one asks for it, clears the
 * new-user flag and opens the "//babe_new_user_upgrade" route. It is declared as a
 * ContextInitializer implementation through ServiceBinding.
 */
package com.ss.android.buzz.upgrade

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.guide.settings.IBabeNewUserSetting
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.buzz.ContextInitializer

@ServiceBinding(value = ContextInitializer::class)
class BabeNewUserUpgradeTask : ContextInitializer {
    override fun initialize(context: Context) {
        val babeNewUserSetting = SettingsManager.obtain(IBabeNewUserSetting::class.java)
        // Because of the short-circuit ||, LegacyTopicSettings is consulted only when
        // getIsBabeNewUser returns false.
        if (babeNewUserSetting.getIsBabeNewUser() ||
            ServiceFactory.getService(LegacyTopicSettings::class.java).shouldShowNewUserUpgrade()) {
            // The flag is cleared before the route opens, so later runs skip the first check; the
            // LegacyTopicSettings condition is not reset here and can still open the route again.
            babeNewUserSetting.setBabeNewUser(false)

            openUrl("//babe_new_user_upgrade", context)
        }
    }
}
