package com.ss.android.buzz.card.textcard

import android.app.Application
import android.widget.TextView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's text posts (list style 47) as text cards: the author over the
 * post's text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextCardTest {
    @Test
    fun homeFeedShowsTheStreamTextPostsAsTextCards() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 47, \"id\": 1, \"group_id\": 11, \"title\": \"Rain all afternoon\", \"author\": {\"user_id\": 7, \"name\": \"Rina\"}},"
            + " {\"cell_type\": 1, \"list_style\": 47, \"id\": 2, \"group_id\": 12, \"title\": \"Final tonight\", \"author\": {\"user_id\": 8, \"name\": \"Budi\"}}]", 2
    ) { _, cards ->
        assertEquals(listOf(R.id.buzz_text_card, R.id.buzz_text_card), cards.map { it.id })
        assertEquals(listOf("Rain all afternoon", "Final tonight"), cards.map { it.findViewById<TextView>(R.id.content)!!.text.toString() })
        assertEquals("Budi", cards[1].findViewById<NameIconView>(R.id.name)!!.getNameTextView().text.toString())
    }
}
