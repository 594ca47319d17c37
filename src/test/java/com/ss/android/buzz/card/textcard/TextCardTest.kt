package com.ss.android.buzz.card.textcard

import com.ss.android.application.app.core.BaseApplicationTest
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's text posts (list style 47) as text cards: the author over the
 * post's text, and the post a repost shares under it; a tap opens the post. The instrumented package gives this test a
 * sandbox of its own (the URL classes read the API base once).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.textcard"])
class TextCardTest {
    @Test
    fun homeFeedShowsTheStreamTextPostsAsTextCards() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 47, \"id\": 1, \"group_id\": 11, \"title\": \"Rain all afternoon\", \"author\": {\"user_id\": 7, \"name\": \"Rina\"}},"
            + " {\"cell_type\": 1, \"list_style\": 63, \"id\": 2, \"group_id\": 12, \"title\": \"Final tonight\", \"author\": {\"user_id\": 8, \"name\": \"Budi\"}},"
            + " {\"cell_type\": 1, \"list_style\": 47, \"id\": 3, \"root_item\": {\"group_id\": 13, \"item_id\": 13, \"title\": \"Worth a read\","
            + " \"author\": {\"user_id\": 8, \"name\": \"Budi\"}, \"root_item\": {\"group_id\": 11, \"item_id\": 11, \"title\": \"Rain all afternoon\"}}}]", 3
    ) { _, cards ->
        assertEquals(listOf(R.id.buzz_text_card, R.id.buzz_text_card, R.id.buzz_text_card), cards.map { it.id })
        assertEquals(listOf("Rain all afternoon", "Final tonight", "Worth a read"), cards.map { it.findViewById<TextView>(R.id.content)!!.text.toString() })
        assertEquals("Budi", cards[1].findViewById<NameIconView>(R.id.name)!!.getNameTextView().text.toString())
        val repost = cards[2].findViewById<View>(R.id.text_repost_content_view)!!
        assertEquals("Rain all afternoon", repost.findViewById<TextView>(R.id.content)!!.text.toString())
        // A tap on a card opens its post's detail page.
        cards[1].performClick()
        assertEquals(12L, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getLongExtra("group_id", 0))
    }
}
