/*
 * Checks that FeedLaunchCard does not call ScreenLifecycle.onHide when a feed item is drawn while
 * the current activity in AppSettingsManager is a plain FragmentActivity. A counting
 * ScreenLifecycle registered in ServiceFactory tallies hides. The test attaches a view through
 * FeedLaunchCard, fires a pre-draw, drains the main looper and expects zero hides.
 */
package com.bytedance.i18n.business.service.feed.core

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.state.ScreenLifecycle
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.framework.AppInit
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A feed item drawn while another page than the main one is current does not end the launch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.bytedance.i18n.business.service.feed.core.impl"])
class FeedLaunchCardOtherPageTest {
    /**
     * Only the registered lifecycle's onHide changes this count.
     */
    private var hides = 0

    @Test
    fun anItemShownOnAnotherPageDoesNotHide() {
        // These globals are set by hand, because @Config uses a plain Application.
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        ServiceFactory.register(ScreenLifecycle::class.java, object : ServiceFactory.Keyed<ScreenLifecycle>() {
            override fun getKey(): Any = "counting"
            override fun provide(): ScreenLifecycle = object : ScreenLifecycle {
                override fun onShow() {}
                override fun onHide() {
                    hides++
                }
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Makes the plain activity the current one, which is the case under test.
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(activity)
        val item = View(activity)
        // The item is placed in the activity's content, so it is attached to a window whose tree
        // observer can dispatch pre-draws.
        activity.setContentView(item)

        FeedLaunchCard().onItemAttached(item)
        // The pre-draw is fired by hand. The looper is then idled, so any work the card posts from
        // it has run before the count is read.
        item.viewTreeObserver.dispatchOnPreDraw()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, hides)
    }
}
