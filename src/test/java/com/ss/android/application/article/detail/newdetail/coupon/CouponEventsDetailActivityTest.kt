package com.ss.android.application.article.detail.newdetail.coupon

import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.ss.android.application.article.detail.DetailPlaceHolderView
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * The nearby coupon page, opened by its route: its article and content come from the stub server
 * and go to its web page once the page says it is ready; an article the server lacks shows the
 * error with retry. A sandbox of its own keeps the URL classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.article.detail.newdetail.coupon.sandbox"])
class CouponEventsDetailActivityTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"feed": {"nearby": [
                {"cell_type": 1, "list_style": 73, "id": 7301, "group_id": 7301, "title": "Half-price nasi goreng",
                 "source": "Warung Sari", "content": "<p>Two plates for one.</p>", "coupon_props": {"shop": "Warung Sari"}}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private fun open(uri: String): CouponEventsDetailActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CouponEventsDetailActivity.openFromUri(host, Uri.parse(uri))
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(CouponEventsDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun routeLoadsTheCouponAndHandsItToItsPage() {
        val page = open("sslocal://nearby_detail?group_id=7301&item_id=7301&detail_type=1")
        val web = page.findViewById<WebView>(R.id.coupon_events_detail_web_view)!!
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.endsWith("/nearby/html/nearby-coupons.html"))
        // the page tells it is ready as its script does
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "bytedance://domReady")
        val sent = waitFor { shadowOf(web).lastEvaluatedJavascript }
        assertTrue(sent, sent.contains("\"title\":\"Half-price nasi goreng\"") && sent.contains("Warung Sari"))
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.coupon_events_detail_loading)!!.visibility)
    }

    @Test
    fun anArticleTheServerLacksShowsTheErrorAndRetryLoadsAgain() {
        val page = open("sslocal://nearby_detail?group_id=7999&item_id=7999&detail_type=2")
        val status = page.findViewById<DetailPlaceHolderView>(R.id.coupon_events_detail_loading)!!
        val retry = status.findViewById<View>(R.id.retry)!!
        waitFor("the error with retry") { retry.visibility == View.VISIBLE }
        retry.performClick()
        assertEquals(View.VISIBLE, status.findViewById<View>(R.id.loading_view_section)!!.visibility)
        waitFor("the error again") { retry.visibility == View.VISIBLE }
    }
}
