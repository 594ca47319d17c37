/*
 * Starts a stub server whose only profile is user 42, signs that user in through SpipeData, and
 * opens MeActivity. The test then waits up to 20 seconds for the profile name to appear in a shown
 * TextView, draining the main looper between checks. Logout happens before the asserts. Last, a
 * click on the back button must leave the activity finishing.
 */
package com.ss.android.application.app.nativeprofile.proflietab.settings

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The me page shows the signed-in user's own profile from the API server, and its back button
 * closes it. A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.profile.service"])
class MePageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"profiles": {"42": {"user_id": 42, "name": "Ayu Lestari", "post_count": 3}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Depth-first search of the view tree that returns the first shown TextView whose whole text
     * equals the given string, or null if none matches.
     */
    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun showsTheOwnProfileAndBackCloses() {
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        val page = Robolectric.buildActivity(MeActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 20_000
        var name = findText(page.window.decorView, "Ayu Lestari")
        // The profile comes from the stub server, so each pass runs the main looper to let the
        // page bind whatever has arrived, until the name shows or the deadline passes.
        while (name == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            name = findText(page.window.decorView, "Ayu Lestari")
        }
        // Logs out before the asserts, so a failed assert still leaves the shared
        // SpipeData.instance() signed out for later tests.
        SpipeData.instance().logout()
        assertNotNull(name)
        page.findViewById<View>(R.id.profile_back)!!.performClick()
        assertTrue(page.isFinishing)
    }
}
