/*
 * Uses one PushAccountService from ServiceLocator for the whole flow. Its account is null until an
 * account of the sync type is added to AccountManager, and afterwards equals that account. The
 * server's wake-job interval ends up in QuickSendTaskManager. Only the token PushServiceStandIn
 * reports for this app passes isValidToken. unregisterPush both resets TokenPrefs' sent flag and
 * stops deliveries from being taken.
 */
package com.ss.android.application.app.gcm

import android.accounts.Account
import android.accounts.AccountManager
import com.bytedance.i18n.business.framework.push.account.api.PushAccountService
import com.bytedance.i18n.service.ServiceLocator
import com.jalnelin.scheduling.QuickSendTaskManager
import com.ss.android.application.app.core.AppSettings
import com.ss.android.application.app.notify.NotifyMessageHandler
import com.ss.android.application.app.prefs.TokenPrefs
import com.ss.android.push.PushServiceStandIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The push side's account service, as the service locator hands it out: the sync account of the
 * device, the server's job intervals applied, this install's token told from another, and leaving
 * the push service.
 */
@RunWith(RobolectricTestRunner::class)
class GcmAccountServiceTest {
    @Test
    fun thePushSideGetsItsAccountSettingsTokenAndUnregister() {
        val app = RuntimeEnvironment.getApplication()
        val service = ServiceLocator.get(PushAccountService::class.java)

        assertNull(service.account)
        val account = Account("quavinia", "id.co.quavinia.sync")
        AccountManager.get(app).addAccountExplicitly(account, null, null)
        assertEquals(account, service.account)

        // The 600 from the settings JSON lands unchanged as primaryInterval, and
        // primaryJobNeedsReset is raised along with it.
        service.applySetting(AppSettings.fromJson(JSONObject("{\"gcm_wake_job_interval\": 600}")))
        assertEquals(600, QuickSendTaskManager.getInstance().primaryInterval.value)
        assertTrue(QuickSendTaskManager.getInstance().primaryJobNeedsReset.value)

        assertTrue(service.isValidToken(PushServiceStandIn.getToken(app)))
        assertFalse(service.isValidToken("another-install"))

        // Registers a receiver and forces the sent flag to true first, so the checks below pass
        // only if unregisterPush resets the flag and detaches the receiver, leaving deliver with
        // nobody to take the message.
        PushServiceStandIn.register(app, NotifyMessageHandler())
        TokenPrefs.getInstance().mTokenSent.value = true
        service.unregisterPush()
        assertFalse(TokenPrefs.getInstance().mTokenSent.value)
        assertFalse(PushServiceStandIn.deliver("{}"))
    }
}
