/*
 * Seeds the local layer config with one item of layer_type 244 that carries a title, a content and
 * a confirm text. LayerConfigManager gets a source whose fetches emit nothing, and an activity is
 * started for the notice to show over. onPrivacyUpdate must then show an alert dialog with the
 * item's title. Confirming it stores 12, the item's priority, in termUpdateNoticeMaxShowVersion,
 * and a later showTermUpdateIfNeeded returns false.
 */
package com.ss.android.buzz.privacy.service

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerFlowSource
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.calloflayer.extensions.config.LocalConfigStore
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.privacy.service.contract.PrivacyCallback
import host.waitFor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Terms newer than the last confirmed ones (the layer config's layer 244) bring up the notice with
 * the server's texts; confirming it records their version, and the same terms don't come back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.privacy.service.sandbox"]) // own sandbox: layer configs start empty
class TermUpdateCheckerTest {
    @After
    fun tearDown() = ApplicationHolder.clear()

    @Test
    fun newerTermsShowTheNoticeOnceConfirmed() {
        LocalConfigStore.saveLocalConfig("""{"data":{"items":[{"layer_id":5,"layer_version":1,"layer_type":244,"show_version":1,
            "priority":12,"max_show_count":3,"business":{"data":{"title":"Our terms changed",
            "content":"Read what is new in our terms.","confirm_text":"Got it"}}}]}}""")
        runBlocking {
            // Both flows are empty, so the provider supplies no config beyond the one saved above.
            LayerConfigManager.setProvider(object : CallOfLayerFlowSource {
                override suspend fun fetchFlow(): Flow<String> = emptyFlow()
                override suspend fun fetchLatestFlow(): Flow<String> = emptyFlow()
            })
        }
        Robolectric.buildActivity(FragmentActivity::class.java).setup()

        ServiceFactory.getService(PrivacyCallback::class.java).onPrivacyUpdate()
        val notice = waitFor { ShadowAlertDialog.getLatestAlertDialog() as AlertDialog? }
        assertEquals("Our terms changed", shadowOf(notice).title.toString())
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // 12 is the item's priority, not its layer_version or show_version, which are both 1.
        assertEquals(12, BuzzSPModel.termUpdateNoticeMaxShowVersion.value)

        runBlocking { assertFalse(TermUpdateChecker().showTermUpdateIfNeeded()) }
    }
}
