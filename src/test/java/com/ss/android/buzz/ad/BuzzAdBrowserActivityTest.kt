/*
 * Starts the ad browser activity in Robolectric with an intent that carries a landing-page URL, a
 * title extra and an ad placed in the intent through AdCache. It then checks the title view, the
 * ad data the activity reads back and the URL its browser fragment's web view loaded. Destroying
 * the controller is expected to remove the ad from AdCache under the key "42".
 */
package com.ss.android.buzz.ad

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.ss.android.application.article.ad.cache.AdCache
import com.ss.android.application.article.ad.model.ArticleNativeAd
import com.ss.android.application.article.ad.model.ad.AdData
import com.ss.android.framework.AppInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuzzAdBrowserActivityTest {

    @Test
    fun opensTheClickedAdsLandingPageAndReleasesTheAd() {
        val app = RuntimeEnvironment.getApplication()
        // AppInit must be initialised before the intent and the activity are built.
        AppInit.init(app)
        val url = "https://www.example.com/sale?ad=42"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(app, BuzzAdBrowserActivity::class.java)
            .putExtra("title", "Summer sale")
        AdCache.instance.putAdInIntent(intent, ArticleNativeAd(byteDanceAd = AdData(id = 42, title = "Summer sale")))

        val controller = Robolectric.buildActivity(BuzzAdBrowserActivity::class.java, intent).setup()
        val activity = controller.get()
        // Runs the main looper's pending tasks so any load posted during setup has reached the web
        // view before lastLoadedUrl is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Summer sale", activity.titleView.text.toString())
        assertEquals(42L, activity.getAdData()!!.id)
        assertEquals(url, shadowOf(activity.browserFragment.webView).lastLoadedUrl)

        controller.destroy()
        assertNull(AdCache.instance.get("42"))
    }
}
