/*
 * Tests the follow button of another user's profile header against a stub server that starts with
 * no follows. followButtonOf builds a BuzzProfileButtonView in a bare activity, signs user 42 in
 * after the first settings snapshot and binds it to the given user. One test taps follow and polls
 * until followStatus reaches 4, then checks the server's follow record and which button shows. The
 * other removes the active network for the tap and checks the offline toast, that the server
 * records no follow, and the button's state. @After signs out.
 */
package com.ss.android.buzz.profile.header

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.R as AppCompatR
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.news.common.settings.SettingsUpdater
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StubServerFixture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Following another user from their profile header: the follow button sends the follow request to
 * the API server and, once it answers, shows the user as followed. A sandbox of its own keeps the
 * URL classes unloaded until the base is set. Offline, the tap only says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.profile.header"])
class BuzzProfileButtonViewTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // An empty JSON seed. The follow state checked through isFollowing comes only from
            // requests the tests send.
            server = StubServerFixture.start(0, "{}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @After
    fun signOut() {
        SpipeData.instance().logout()
    }

    private fun followButtonOf(uid: Long, name: String): FollowView {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // This bare activity uses Theme_AppCompat_Light, which AppCompat views need to inflate.
        controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        AppSettingsManager.getInstance().onActivityVisible(activity)
        // The app's first settings snapshot differs from its defaults, and AppSettingsManager logs
        // out on changed settings; the user logs in once that snapshot has been applied.
        val applied = CountDownLatch(1)
        val listener = SettingsListener { applied.countDown() }
        SettingsHolder.addListener(listener, false)
        SettingsUpdater.requestUpdate(true)
        assertTrue(applied.await(10, TimeUnit.SECONDS))
        SettingsHolder.removeListener(listener)
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        // The view is built in code and set as the content before bindData, so it has its activity
        // context and window.
        val buttons = BuzzProfileButtonView(activity)
        activity.setContentView(buttons)
        // Binds a minimal profile holding only the viewed uid and name, with an EventParamHelper
        // built from null and "profile_test".
        buttons.bindData(BuzzProfile(userId = uid, name = name), EventParamHelper(null, "profile_test"))
        return buttons.requireViewById(R.id.btn_follow)
    }

    @Test
    fun tappingFollowSendsTheRequestAndShowsFollowed() {
        val follow = followButtonOf(7L, "Budi")
        assertEquals(View.VISIBLE, follow.requireViewById<View>(R.id.follow_btn).visibility)
        follow.performClick()

        val deadline = System.currentTimeMillis() + 20_000
        // Polls up to 20 seconds until followStatus reads 4, the value asserted below along with
        // the swap of following_btn and follow_btn.
        while (follow.followStatus != 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The server must have recorded user "7" as followed.
        assertTrue(server.server.isFollowing("7"))
        assertEquals(4, follow.followStatus)
        assertEquals(View.VISIBLE, follow.requireViewById<View>(R.id.following_btn).visibility)
        assertEquals(View.INVISIBLE, follow.requireViewById<View>(R.id.follow_btn).visibility)
    }

    @Test
    fun offlineTapSaysSoAndSendsNothing() {
        val follow = followButtonOf(8L, "Sari")
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The current network info is kept so it can be put back after the tap.
        val network = connectivity.activeNetworkInfo
        // A null active network makes the device look offline for the tap.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        try {
            follow.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            // The finally block restores the network even if the click throws.
            shadowOf(connectivity).setActiveNetworkInfo(network)
        }

        assertEquals("No network connection", ShadowToast.getTextOfLatestToast())
        // Offline, no follow of "8" may reach the server.
        assertFalse(server.server.isFollowing("8"))
        // After the offline tap, followStatus must read 5 and the button must still be enabled.
        assertEquals(5, follow.followStatus)
        assertTrue(follow.isEnabled)
    }
}
