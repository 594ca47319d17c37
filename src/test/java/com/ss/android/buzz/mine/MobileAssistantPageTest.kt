package com.ss.android.buzz.mine

import android.content.Intent
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.ss.android.buzz.BuzzWebController
import host.runFor
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The data assistant page opens its link in the app's web page under the intent's title.
 */
@RunWith(RobolectricTestRunner::class)
class MobileAssistantPageTest {
    @Test
    fun theLinkOpensInTheWebPageUnderTheTitle() {
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzMobileAssistantActivity::class.java)
            .putExtra("bundle_url", "https://m.example.com/insights")
            .putExtra("title", "Data assistant")
        val controller = Robolectric.buildActivity(BuzzMobileAssistantActivity::class.java, intent).setup()
        val page = controller.get()
        runFor(500)
        val fragment = page.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val url = fragment.requireArguments().getString("bundle_url")!!
        // A host outside the trusted list gets neither the page's nor the common parameters.
        assertEquals("https://m.example.com/insights", url)
        assertEquals("Data assistant", page.findViewById<android.widget.TextView>(R.id.title)!!.text.toString())
        val webView = (fragment as BuzzWebController).webView
        assertTrue(webView is WebView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        controller.pause().stop().destroy() // its web page must not hear later tests' events
    }
}
