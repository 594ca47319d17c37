/*
 * Drives the Diwali splash inside one activity, from the listener call to its close. A temp
 * directory holding a minimal Lottie file is handed over as the banner helper's title, and the
 * page state is set to a resumed PopularFeedFragment. The splash dialog must then play its
 * animation and record its show time. A second layer queued while the splash is up must wait, and
 * it shows only after the close button dismisses the splash. The DiwaliBannerHelper entries in the
 * service locator, and the layer, page and fragment-manager state, are reset around the test.
 */
package com.ss.android.buzz.ug.diwali

import android.content.Context
import android.os.Looper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerConfig
import com.bytedance.i18n.calloflayer.core.d.ViewItem
import com.bytedance.i18n.calloflayer.extensions.holder.FragmentManagerHolder
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.page.StateNotifier
import id.co.quavinia.R
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiwaliSplashDialogTest {
    /**
     * A minimal Lottie composition: 30 frames at 30 fps on a 100 by 100 canvas with no layers,
     * enough for a parse whose animation has frames to advance.
     */
    private val fireworksDir: File = Files.createTempDirectory("fireworks").toFile().apply {
        File(this, "data.json").writeText("""{"v":"5.5.2","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}""")
    }

    private val banner = object : DiwaliBannerHelper {
        override fun showBanner(context: Context) {}
        override fun hideBanner(context: Context) {}
        override fun refreshBanner(context: Context?) {}
        override fun getBannerTitle(): String = fireworksDir.absolutePath
    }

    /**
     * The service locator keeps the first DiwaliBannerHelper registered in this sandbox; this
     * test's own one must neither meet nor outlive another test's.
     */
    @Before
    @After
    fun forgetBannerHelper() {
        // Both maps are read by reflection and the DiwaliBannerHelper key is removed from each. A
        // key that is absent is simply not removed, so the run before the first registration
        // changes nothing.
        for (name in listOf("keyedServices", "cachedInstances")) {
            val field = ServiceFactory::class.java.getDeclaredField(name).apply { isAccessible = true }
            (field.get(ServiceFactory) as MutableMap<*, *>).remove(DiwaliBannerHelper::class.java)
        }
    }

    @After
    fun tearDown() {
        // Resets the layer queue, the page state and the fragment manager that the test set, so
        // another test in this sandbox starts without a foreground page or a held splash.
        ApplicationHolder.clear()
        StateNotifier.getInstance().setEnabled(true, "", "")
        FragmentManagerHolder.fragmentManager = null
        fireworksDir.deleteRecursively()
    }

    @Test
    fun triggerShowsTheLoopingFireworksAndCloseFreesTheLayerQueue() {
        ServiceFactory.register(DiwaliBannerHelper::class.java, object : ServiceFactory.Keyed<DiwaliBannerHelper>() {
            override fun getKey(): Any = banner
            override fun provide(): DiwaliBannerHelper = banner
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FragmentManagerHolder.fragmentManager = activity.supportFragmentManager
        // A page resumed: the app is in the foreground, on one of the splash's pages.
        StateNotifier.getInstance().setEnabled(false, "PopularFeedFragment", "")
        ApplicationHolder.setActivityName("PopularFeedFragment")

        ServiceFactory.getService(DiwaliListener::class.java).onDiwaliEvent()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DiwaliSplashDialog") as DialogFragment?
        assertNotNull(dialog)
        val lottie = dialog!!.requireView().findViewById<LottieAnimationView>(R.id.diwali_splash_lottie)!!
        // The composition is parsed off the main thread and handed back through the main looper;
        // once it is set the animation plays.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Stops as soon as a frame has advanced. Otherwise it runs up to 200 rounds of idling
            // with 10 ms sleeps, about two seconds in all.
            if (lottie.frame > 0) break
            Thread.sleep(10)
        }
        assertNotNull(lottie.composition)
        // The animation was started: its frames advance (Robolectric caps an infinite repeat).
        assertTrue(lottie.frame > 0)
        // A positive last-show value means the splash stored the time it was shown.
        assertTrue(BuzzSettings.diwaliFireworkLastShow.value > 0)

        // Another layer waits while the splash is up, and shows once the splash is closed.
        val shown = mutableListOf<String>()
        ApplicationHolder.show(NextLayer(shown))
        assertEquals(emptyList<String>(), shown)

        dialog.requireView().findViewById<android.view.View>(R.id.diwali_splash_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("DiwaliSplashDialog"))
        assertEquals(listOf("next"), shown)
    }

    /**
     * A layer on the PopularFeedFragment path whose rule forces its show and ignores the show
     * limit, so only the open splash can hold it back. Its show() logs "next".
     */
    private class NextLayer(private val shown: MutableList<String>) : ViewItem {
        override fun getName() = "next"
        override fun getPaths() = listOf("PopularFeedFragment")
        override fun getPriority() = 1
        override fun show() {
            shown += "next"
        }
        override fun hide() {}
        override var rule: CallOfLayerConfig = object : CallOfLayerConfig {
            override fun isForceShow() = true
            override fun isIgnoreMaxShowNumber() = true
            override fun isShowPathsReverse() = false
            override fun getShowPaths() = emptyList<String>()
            override fun getPriority() = 1
        }
    }
}
