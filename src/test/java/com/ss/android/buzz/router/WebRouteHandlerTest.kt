/*
 * Opens links through openUrl from a bare host activity and reads the next started intent from its
 * shadow. An https link starts the in-app browser with data beginning with that link. Building the
 * browser from the same intent puts the full data string into its fragment's bundle_url argument.
 * A market link, with no store app in the test environment, falls back to the browser on the
 * store's web page for the same package id.
 */
package com.ss.android.buzz.router

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.browser.BuzzBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebRouteHandlerTest {
    @Test
    fun httpLinkOpensTheInAppBrowserOnThatUrl() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        val url = "https://www.example.com/page?id=7"
        assertTrue(openUrl(url, host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(BuzzBrowserActivity::class.java.name, started.component?.className)
        // startsWith rather than equality allows extra text after the link. The data string is the
        // failure message.
        assertTrue(started.dataString, started.dataString!!.startsWith(url))

        val browser = Robolectric.buildActivity(BuzzBrowserActivity::class.java, started).setup()
        assertEquals(started.dataString, browser.get().fragment.arguments?.getString("bundle_url"))
        browser.pause().stop().destroy()
        controller.pause().stop().destroy()
    }

    @Test
    fun marketLinkWithoutAStoreAppOpensTheStorePageInTheBrowser() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        assertTrue(openUrl("market://details?id=com.example.game", host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(BuzzBrowserActivity::class.java.name, started.component?.className)
        // The market link's package id has to appear in the store page address that the browser
        // opens.
        assertTrue(started.dataString, started.dataString!!.startsWith("https://play.google.com/store/apps/details?id=com.example.game"))
        controller.pause().stop().destroy()
    }
}
