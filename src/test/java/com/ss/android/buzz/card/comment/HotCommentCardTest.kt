package com.ss.android.buzz.card.comment

import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A feed card shows its post's hot comments under the action bar ("name: text" and the like
 * count); a tap on a comment's like counts it. A post without comments shows none. The
 * instrumented package gives this test a sandbox of its own (the URL classes read the API base once).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.comment"])
class HotCommentCardTest {
    @Test
    fun textCardShowsItsHotCommentsAndALikeCountsThem() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 47, \"id\": 11, \"group_id\": 11, \"title\": \"Rain all afternoon\", \"author\": {\"user_id\": 7, \"name\": \"Rina\"},"
            + " \"top_comments\": [{\"id\": 71, \"group_id\": 11, \"user_id\": 8, \"user_name\": \"Budi\", \"text\": \"Bring an umbrella!\", \"digg_count\": 3},"
            + " {\"id\": 72, \"group_id\": 11, \"user_id\": 9, \"user_name\": \"Sari\", \"text\": \"Same here\", \"digg_count\": 0}]},"
            + " {\"cell_type\": 1, \"list_style\": 47, \"id\": 12, \"group_id\": 12, \"title\": \"Final tonight\", \"author\": {\"user_id\": 8, \"name\": \"Budi\"}}]", 2
    ) { fragment, cards ->
        val comments = cards[0].findViewById<ViewGroup>(R.id.hot_comment_layout)!!
        assertEquals(View.VISIBLE, comments.visibility)
        val rows = (0 until comments.childCount).map { comments.getChildAt(it) }
        assertEquals(
            listOf("Budi: Bring an umbrella!", "Sari: Same here"),
            rows.map { it.findViewById<TextView>(R.id.hot_comment_content)!!.text.toString() }
        )
        assertEquals("3", rows[0].findViewById<TextView>(R.id.hot_comment_dig_count)!!.text.toString())
        assertEquals(View.INVISIBLE, rows[1].findViewById<View>(R.id.hot_comment_dig_count)!!.visibility)
        // A post without comments shows none.
        assertEquals(View.GONE, cards[1].findViewById<View>(R.id.hot_comment_layout)!!.visibility)
        // A like on Sari's comment counts it: the feed updates the card, whose row shows the count, selected.
        rows[1].findViewById<View>(R.id.dig_click_view)!!.performClick()
        val list = fragment.feedRecView!!
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 320, 3000)
        val liked = list.getChildAt(0).findViewById<ViewGroup>(R.id.hot_comment_layout)!!.getChildAt(1)
        val count = liked.findViewById<TextView>(R.id.hot_comment_dig_count)!!
        assertEquals("1", count.text.toString())
        assertTrue(count.isSelected)
    }
}
