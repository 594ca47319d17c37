/*
 * Robolectric tests of the path from an article ad's click to AdBrowserActivity. A plain View is
 * given the ad click listener and clicked, and the started intent is inspected. For a web ad, that
 * intent then launches the activity, which should show the ad's title, load its URL in the
 * fragment tagged "brow_fr" and hear the page finish through the web client. Destroying the
 * activity should leave no cache entry for the ad. For an app ad, the test expects the click to
 * fall back to the landing page with the ad's download URL.
 */
package com.ss.android.application.article.ad.view.landingpage

import android.content.Intent
import android.os.Looper
import android.view.View
import com.ss.android.application.article.ad.cache.AdCache
import com.ss.android.application.article.ad.helo_babe.setArticleAdOnClickRedirectListener
import com.ss.android.application.article.ad.model.ArticleNativeAd
import com.ss.android.application.article.ad.model.ad.AdData
import com.ss.android.framework.AppInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdBrowserActivityTest {

    @Test
    fun clickOnAnArticleAdOpensItsLandingPage() {
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        val url = "https://www.example.com/sale?ad=7"
        // TYPE_WEB with a webUrl makes the click open that URL in the landing page. webTitle is
        // what the page title should show.
        val ad = ArticleNativeAd(byteDanceAd = AdData(id = 7, title = "Summer sale", type = AdData.TYPE_WEB, webUrl = url, webTitle = "Summer sale"))

        // The ad's view, clicked as in a feed: the handler opens the landing page with the ad.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val adView = View(host)
        adView.setArticleAdOnClickRedirectListener(ad)
        adView.performClick()
        // nextStartedActivity pops the intent the click started from the host's shadow. It is null
        // if nothing was started, and the non-null type then fails right here.
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(AdBrowserActivity::class.java.name, intent.component!!.className)
        assertEquals(url, intent.dataString)

        val controller = Robolectric.buildActivity(AdBrowserActivity::class.java, intent).setup()
        // Work the activity posts while starting runs before its views and fragment are checked.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        assertEquals("Summer sale", activity.titleView.text.toString())
        assertEquals(7L, activity.adItem!!.adInfo!!.id)
        val fragment = activity.supportFragmentManager.findFragmentByTag("brow_fr") as AdBrowserFragment
        val webView = fragment.getWebView()!!
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // The page's finish reaches the fragment through its web client.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertTrue(fragment.loadFinishedData.value == true)

        controller.destroy()
        // After destroy, the cache holds nothing under the ad id written as text.
        assertNull(AdCache.instance.get("7"))
    }

    @Test
    fun anAppAdTheStoreCannotOpenFallsBackToItsDownloadPage() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val url = "https://www.example.com/game.apk"
        // TYPE_APP with a package name and a download URL is the app-ad case. The test expects the
        // landing page to open with the download URL.
        val ad = ArticleNativeAd(byteDanceAd = AdData(id = 8, type = AdData.TYPE_APP, packageName = "com.example.game", downloadUrl = url))
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val adView = View(host)
        adView.setArticleAdOnClickRedirectListener(ad)
        adView.performClick()
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(AdBrowserActivity::class.java.name, intent.component!!.className)
        assertEquals(url, intent.dataString)
    }
}
