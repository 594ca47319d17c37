/*
 * Starts the diversion page with a video link and a join title, then checks that the container
 * holds a browser fragment and that the join card shows the title. It then taps close and checks
 * that the card is gone and that the don't-show setting is now true.
 */
package com.ss.android.buzz.videodiversion

import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.browser.BuzzBrowserFragment
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The video diversion page: the video's page in the browser fragment, the join card under it,
 * whose close hides it for good.
 */
@RunWith(RobolectricTestRunner::class)
class BuzzVideoDiversionActivityTest {
    @Test
    fun showsTheVideoPageAndTheJoinCardWhichClosesForGood() {
        // The webview_text extra becomes the join card's title, as the title assertion below reads
        // back.
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzVideoDiversionActivity::class.java)
            .putExtra("video_link", "https://example.com/v/1").putExtra("webview_text", "Make videos with us")
        val controller = Robolectric.buildActivity(BuzzVideoDiversionActivity::class.java, intent).setup()
        val page = controller.get()
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.container) is BuzzBrowserFragment)
        val card = page.findViewById<View>(R.id.join_layout)!!
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("Make videos with us", page.findViewById<TextView>(R.id.join_title)!!.text.toString())
        page.findViewById<View>(R.id.join_close)!!.performClick()
        assertEquals(View.GONE, card.visibility)
        // Closing writes this setting as well as hiding the view, so the choice is stored and not
        // held only in the view.
        assertTrue(BuzzSettings.doNotShowDiversionLayout.value)
        controller.pause().stop().destroy() // its web page must not hear later tests' events
    }
}
