package com.ss.android.buzz.profile.service

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerFlowSource
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.calloflayer.extensions.config.LocalConfigStore
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.profile.EditProfileGuideView
import host.runFor
import host.waitFor
import id.co.quavinia.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A new user (default name and avatar) gets the post card's edit-profile guide with the layer
 * config's hint, once a day; a tap opens the edit page from the post card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.profile.service.sandbox"]) // own sandbox: layer configs start empty
class EditProfileGuideTest {
    @Test
    fun aNewUserGetsTheGuideOnceADayAndItOpensTheEditPage() {
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "300"; nickname = "user300"; isNewUser = true })
        // layer 267: the post card's guide, its hint per profile status
        LocalConfigStore.saveLocalConfig("""{"data":{"items":[{"layer_id":1,"layer_version":1,"layer_type":267,"show_version":1,
            "business":{"config":{"refresh_time_interval":86400000},"data":{"no_username_and_avatar":"Add a name and a photo"}}}]}}""")
        runBlocking {
            LayerConfigManager.setProvider(object : CallOfLayerFlowSource {
                override suspend fun fetchFlow(): Flow<String> = emptyFlow()
                override suspend fun fetchLatestFlow(): Flow<String> = emptyFlow()
            })
        }
        val service = ServiceFactory.getService(IEditProfileService::class.java)
        assertTrue(service.shouldShowGuide(IEditProfileService.GuidePosition.UGC_POST))

        val page = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val guide = EditProfileGuideView(page)
        service.initEditProfileGuideView(guide, IEditProfileService.GuidePosition.UGC_POST)
        assertEquals("Add a name and a photo", guide.findViewById<TextView>(R.id.tv_hint)!!.text.toString())
        // Just shown: not again within the day.
        assertFalse(service.shouldShowGuide(IEditProfileService.GuidePosition.UGC_POST))

        // The tap is taken once the page has settled (the guide's debounced listener is running).
        runFor(200)
        guide.performClick()
        val edit = waitFor { shadowOf(page).nextStartedActivity }
        assertEquals("post_card", edit.getStringExtra("enter_position"))
        assertEquals("no_username_avatar", edit.getStringExtra("enter_profile_status"))
    }
}
