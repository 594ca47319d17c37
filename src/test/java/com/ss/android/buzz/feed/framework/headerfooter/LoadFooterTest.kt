package com.ss.android.buzz.feed.framework.headerfooter

import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed's list ends in its load footer: "load more" while the stream has more, a tap
 * loads the next page (when the server fails it, the footer offers a retry, whose tap loads it),
 * after the last one it is gone (the home feed enables no "no more" footer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.feed.framework.headerfooter"])
class LoadFooterTest {
    @Test
    fun footerLoadsTheNextPageThenHides() = BabeArticleNoImageCardTest.onHomeFeed(
        (1..7).joinToString(",", "[", "]") { "{\"cell_type\": 1, \"list_style\": 0, \"id\": $it, \"group_id\": ${10 + it}, \"title\": \"Story $it\"}" }, 6,
        "\"stream_failures\": {\"0\": [5]}, "
    ) { fragment, _ ->
        // The stub's pages hold five items: the first page has more.
        val footer = fragment.footerModel.view!!
        assertEquals(LoadFooterModel.LoadState.MORE, fragment.footerModel.state)
        assertEquals("Load more", footer.findViewById<TextView>(R.id.ss_footer_text)!!.text.toString())
        footer.performClick()
        // The server fails the second page once: the footer offers a retry.
        waitFor { fragment.footerModel.state == LoadFooterModel.LoadState.ERROR }
        fragment.feedRecView!!.apply { measure(0, 0); layout(0, 0, 320, 3000) }
        assertEquals("Couldn't load. Tap to retry", fragment.footerModel.view!!.findViewById<TextView>(R.id.ss_footer_text)!!.text.toString())
        fragment.footerModel.view!!.performClick()
        val deadline = System.currentTimeMillis() + 20_000
        while (fragment.cardAdapter!!.getCellCount() < 7 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, fragment.cardAdapter!!.getCellCount())
        assertEquals(LoadFooterModel.LoadState.HIDE, fragment.footerModel.state)
        val list = fragment.feedRecView!!
        list.scrollToPosition(fragment.cardAdapter!!.itemCount - 1)
        list.measure(0, 0)
        list.layout(0, 0, 320, 3000)
        assertEquals(View.GONE, fragment.footerModel.view!!.visibility)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
