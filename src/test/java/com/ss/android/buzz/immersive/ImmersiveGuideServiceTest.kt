/*
 * Turns on the double-tap like and its guide through the feed settings, then attaches a card
 * through the immersive guide service and follows the guide fragment through its life. Before the
 * attach, the test sets the fragment manager holder and the activity name in the application
 * holder; the guide is then looked for by tag in that same manager. tearDown clears both holders
 * after each test. The test taps the guide away, attaches the same card again to check that no
 * second guide appears, and last marks the swipe-to-profile guide.
 */
package com.ss.android.buzz.immersive

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.guide.service.ImmersiveGuideType
import com.bytedance.i18n.business.guide.service.ImmersiveGuideView
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.news.common.settings.api.SettingsData
import com.ss.android.buzz.BuzzGuideModel
import com.ss.android.buzz.setting.IFeedSettings
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.immersive.guide"]) // own sandbox: BuzzGuideModel reads the switches once
class ImmersiveGuideServiceTest {
    @After
    fun tearDown() {
        ApplicationHolder.clear()
        FragmentManagerHolder.fragmentManager = null
    }

    @Test
    fun doubleTapGuideShowsOnceOnTheImmersivePageUnderItsSwitches() {
        // Both switches arrive in one settings update, before the activity is built or any guide
        // is attached.
        ServiceLocator.getService(IFeedSettings::class).updateSettings(SettingsData(
            JSONObject("""{"enable_double_click_dig": true, "enable_double_click_guide": true}"""), JSONObject(), "t1"))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val manager = activity.supportFragmentManager
        FragmentManagerHolder.fragmentManager = manager
        // The name set here is the immersive fragment's, as the test's page for the guide.
        ApplicationHolder.setActivityName("BuzzImmersiveFragment")
        val guides = ServiceFactory.getService(ImmersiveGuideView::class.java)
        val card = View(activity)

        guides.attach(card)
        // Idling the main looper lets the posted fragment transaction commit, so the tag lookup
        // can find the guide.
        shadowOf(Looper.getMainLooper()).idle()
        val guide = manager.findFragmentByTag("DoubleClickDigGuideFragment") as DoubleClickDigGuideFragment?
        assertNotNull(guide)
        assertEquals(1, BuzzGuideModel.doubleTapToLike.value)
        // A tap fades the guide out, closes it and frees the layer queue.
        guide!!.requireView().performClick()
        // The 300 ms covers the fade, so the fragment has been removed by the time of the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(manager.findFragmentByTag("DoubleClickDigGuideFragment"))

        // Shown once: the card's next play shows no guide.
        guides.attach(card)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.findFragmentByTag("DoubleClickDigGuideFragment"))
        // Once the vertical page marks the swipe to the profile as done, its guide is not shown.
        guides.markShown(ImmersiveGuideType.SWIPE_TO_PROFILE)
        assertFalse(guides.isShown(ImmersiveGuideType.SWIPE_TO_PROFILE))
    }
}
