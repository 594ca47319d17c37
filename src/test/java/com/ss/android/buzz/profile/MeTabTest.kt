/*
 * Launches BuzzMainActivity as the launcher would, waits for the app's first settings snapshot,
 * then signs user 42 in. It taps the last bottom tab and polls for up to 20 seconds until the name
 * the stub server holds for user 42 is shown anywhere in the window.
 */
package com.ss.android.buzz.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.news.common.settings.SettingsUpdater
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.feed.view.FeedTabLayout
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.BuzzMainActivity
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServerFixture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The main page's me tab, tapped by a signed-in user, shows the profile page with the user's name
 * from the API server. A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.profile.service"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MeTabTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Profile "42" matches the userId signed in below, so the me tab loads this name.
            server = StubServerFixture.start(0, """{"profiles": {"42": {"user_id": 42, "name": "Ayu Lestari", "post_count": 3}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Depth-first search for the first TextView that is shown and whose text equals the target
     * exactly.
     */
    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text && view.isShown) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    @Test
    fun tappingTheMeTabShowsTheSignedInUsersProfile() {
        val app = RuntimeEnvironment.getApplication()
        // An explicit MAIN/LAUNCHER intent naming BuzzMainActivity, so the activity starts as from
        // the launcher.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, BuzzMainActivity::class.java.name)
        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java, main).setup().get()
        // Runs the start-up work posted to the main looper before settings are requested.
        shadowOf(Looper.getMainLooper()).idle()
        // Changed settings sign out, so the user signs in once the app's first settings are applied.
        val applied = CountDownLatch(1)
        val listener = SettingsListener { applied.countDown() }
        SettingsHolder.addListener(listener, false)
        SettingsUpdater.requestUpdate(true)
        // Fails the test if no settings snapshot is applied within 10 seconds.
        assertTrue(applied.await(10, TimeUnit.SECONDS))
        SettingsHolder.removeListener(listener)
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        // Runs the main-thread work queued by the sign-in before the tab is tapped.
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.requireViewById<FeedTabLayout>(R.id.bottom_tab)
        // The test relies on the me tab being the last tab of bottom_tab. The !! make a missing
        // tab or custom view fail at once.
        tabs.getTabAt(tabs.tabCount - 1)!!.customView!!.performClick()
        val deadline = System.currentTimeMillis() + 20_000
        // The whole decor view is searched, so the name may appear anywhere in the window.
        var name = findText(activity.window.decorView, "Ayu Lestari")
        while (name == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            name = findText(activity.window.decorView, "Ayu Lestari")
        }
        assertNotNull(name)
        // Signs out inside the test body, since this class has no @After hook.
        SpipeData.instance().logout()
    }
}
