/*
 * Implements PushAccountService, registered through ServiceBinding, by forwarding each call to a
 * helper singleton: account lookup, push unregistration, storing the notify interval and token
 * validation.
 */
package com.ss.android.application.app.gcm

import android.accounts.Account
import com.bytedance.i18n.business.framework.push.account.api.PushAccountService
import com.bytedance.i18n.service.ServiceBinding
import com.jalnelin.account.AccountHelper
import com.jalnelin.push.PushTokenHelper
import com.jalnelin.push.register.PushRegistrar
import com.jalnelin.push.settings.PushSettingsHelper
import com.ss.android.application.app.core.AppSettings
import com.ss.android.application.app.notify.record.NotifyRecordStore
import com.ss.android.framework.statistic.ErrorReporter

@ServiceBinding(PushAccountService::class)
class GcmAccountService : PushAccountService {
    override fun getAccount(): Account? {
        return AccountHelper.getAccount()
    }

    override fun unregisterPush() {
        PushRegistrar.getInstance().unregister()
    }

    override fun setNotifyInterval(interval: Long) {
        NotifyRecordStore.getInstance().setInterval(interval)
    }

    override fun applySetting(setting: Any) {
        try {
            // Settings of any type other than AppSettings are silently ignored, and any exception
            // thrown while applying is reported to ErrorReporter rather than reaching the caller.
            val buzzAppConfig = setting as? AppSettings
            if (buzzAppConfig != null) {
                PushSettingsHelper.applySettings(buzzAppConfig)
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    override fun isValidToken(cookie: String?) = PushTokenHelper.isValidToken(cookie)
}
