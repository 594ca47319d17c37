/*
 * Counts auth results on the shared SpipeData to see when checkAccountStatus reloads user info: a
 * forced check before login gives none, an unforced check after login gives none, and a forced
 * check after login gives one successful result.
 */
package com.ss.android.article.ugc.service

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UgcAccountStatusServiceImplTest {
    @Test
    fun checkReloadsTheUserInfoWhenForcedOrNeverRefreshed() {
        val spipeData = SpipeData.instance()
        // Each entry is one auth result's success flag.
        val refreshes = mutableListOf<Boolean>()
        spipeData.addAuthResultListener(object : AuthResultListener {
            override fun onAuthResult(success: Boolean, errorCode: Int, loginInfo: LoginInfo?) {
                refreshes += success
            }
        })
        val service = ServiceFactory.getService(IUgcAccountStatusService::class.java)

        service.checkAccountStatus(true, IUgcAccountStatusService.Position.POS_POST)
        assertEquals(0, refreshes.size)

        spipeData.notifyAuthResult(true, 0, LoginInfo().apply { userId = "5" })
        // The login notice itself reaches the listener, so the list is cleared to count only what
        // the checks cause.
        refreshes.clear()
        service.checkAccountStatus(false, IUgcAccountStatusService.Position.POS_UGC_PUBLISH_CLICK)
        assertEquals(0, refreshes.size)

        service.checkAccountStatus(true, IUgcAccountStatusService.Position.POS_UGC_PUBLISH_CLICK)
        assertEquals(listOf(true), refreshes)
    }
}
