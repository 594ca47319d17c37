package com.ss.android.buzz.card.videocard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.card.videocard.view.BuzzVideoCardView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's video posts of the video card transformers' list styles as
 * video cards (style 55: a repost of a video): the author, the text, the video's cover with its
 * duration and the action bar; a tap on a card's text opens its post's detail page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.videocard"]) // own sandbox: the URL classes read the stub server once
class VideoCardTest {
    @Test
    fun homeFeedShowsVideoPostsOfEachTransformerStyleAsVideoCards() {
        val styles = listOf(5, 52, 34, 36) // the feed's page: five items
        BabeArticleNoImageCardTest.onHomeFeed(
            "[" + styles.joinToString(", ") { style ->
                "{\"cell_type\": 1, \"list_style\": $style, \"id\": $style, \"group_id\": $style, \"title\": \"Video $style\"," +
                    " \"author\": {\"user_id\": 5, \"name\": \"Budi\"}, \"video\": {\"id\": \"v$style\", \"duration\": 42}}"
            } + ", {\"cell_type\": 1, \"list_style\": 55, \"id\": 55, \"root_item\": {\"group_id\": 55, \"title\": \"Video 55\"," +
                " \"root_item\": {\"group_id\": 7, \"article_class\": \"Video\", \"title\": \"Video 7\", \"video\": {\"id\": \"v7\", \"duration\": 42}}}}]",
            styles.size + 1
        ) { _, cards ->
            assertTrue(cards.all { it is BuzzVideoCardView })
            assertEquals((styles + 55).map { "Video $it" }, cards.map { it.findViewById<TextView>(R.id.content)!!.text.toString() })
            // Style 55, a repost of a video: the reposted post's video in the card.
            assertTrue(cards.last().findViewById<View>(R.id.video_card_repost)!!.visibility == View.VISIBLE)
            assertEquals("Budi", cards[0].findViewById<TextView>(R.id.author_name)!!.text.toString())
            assertEquals("00:42", cards[3].findViewById<TextView>(R.id.total_duration)!!.text.toString())
            // The action bar's like counts the like at once.
            val like = cards[0].findViewById<ViewGroup>(R.id.action_bar_dig)!!
            like.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("1", (like.getChildAt(0) as ViewGroup).getChildAt(1).let { (it as TextView).text.toString() })
            cards[1].findViewById<TextView>(R.id.content)!!.performClick()
            val detail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals("com.ss.android.buzz.detail.BuzzDetailContentActivity", detail.component!!.className)
            assertEquals(52L, detail.getLongExtra("group_id", 0))
        }
    }
}
