/*
 * Opens WebOAuthActivity with a URL as intent data and checks how its WebView client routes URLs.
 * An https page within the flow loads in place. A custom-scheme callback ends the page with
 * RESULT_OK and returns both the callback and the platform. A file URL closes the page as soon as
 * it opens.
 */
package com.ss.android.application.social.account.business.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.ss.android.framework.AppInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import id.co.quavinia.R

@RunWith(RobolectricTestRunner::class)
class WebOAuthActivityTest {

    private fun open(url: String): WebOAuthActivity {
        // The app is initialised before each page is built, so the activity starts with AppInit
        // already done.
        AppInit.init(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), WebOAuthActivity::class.java).setData(Uri.parse(url))
        return Robolectric.buildActivity(WebOAuthActivity::class.java, intent).setup().get()
    }

    @Test
    fun pageLoadsItsUrlAndHandsBackTheCallback() {
        val url = "https://auth.example.com/oauth?platform=google"
        val activity = open(url)
        val webView = activity.findViewById<android.webkit.WebView>(R.id.ss_webview)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        // An unbound known platform gets the offer to link it, checked.
        assertEquals(View.VISIBLE, activity.bottomBar.visibility)
        assertTrue(activity.agreeCheckBox.isChecked)

        val client = shadowOf(webView).webViewClient
        // false from shouldOverrideUrlLoading lets the WebView load the URL itself, while true
        // means the client took it over, here by finishing the page.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://auth.example.com/next"))
        val callback = "snssdk1://callback?session_key=s1"
        assertTrue(client.shouldOverrideUrlLoading(webView, callback))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result carries the callback URL unchanged, plus the platform from the query of the
        // URL the page was opened with.
        assertEquals(callback, shadowOf(activity).resultIntent.getStringExtra("callback"))
        assertEquals("google", shadowOf(activity).resultIntent.getStringExtra("platform"))
    }

    @Test
    fun aUrlThatIsNotWebClosesThePage() {
        // A file URL is expected to finish the page during setup, before anything is loaded.
        assertTrue(open("file:///sdcard/page.html").isFinishing)
    }
}
