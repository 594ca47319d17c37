/*
 * Serves two reposts, of list styles 1 and 2, through the shared home-feed helper. It checks that
 * each card shows the reposter's name and text and has an action bar. Each card's root article
 * must show its title and its pictures inside the repost's own container.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage.repost

import com.ss.android.application.app.core.BaseApplicationTest
import android.widget.ImageView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest.Companion.onHomeFeed
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home feed lists reposts of list styles 1 and 2 as the right-image and three-image repost
 * cards: the reposter's head and text, the root article with its picture(s), and the action bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.babe.articlecard.rightimage.repost"])
class RepostImageCardsTest {
    /**
     * Only the original article carries images. The repost level has none, so the pictures checked
     * must come from the root.
     */
    @Test
    fun homeFeedShowsRightImageAndThreeImageRepostsWithTheRootsPictures() {
        // One image entry, reused for every picture below.
        val image = "{\"url_list\": [{\"url\": \"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC\"}], \"main_color\": \"#4285f4\"}"
        // Builds a stream item whose root_item is the repost (ids equal to id) and whose inner
        // root_item is the original. The original's ids are the digit 4 followed by id, so id 1
        // gives 41 and id 2 gives 42.
        fun repost(style: Int, id: Int, text: String, root: String, images: String) =
            "{\"cell_type\": 1, \"list_style\": $style, \"id\": $id, \"root_item\": {\"group_id\": $id, \"item_id\": $id," +
                " \"title\": \"$text\", \"author\": {\"user_id\": 5, \"name\": \"Budi\"}," +
                " \"root_item\": {\"group_id\": 4$id, \"item_id\": 4$id, \"title\": \"$root\", \"image_list\": [$images]}}}"
        // Style 1 gets one picture and style 2 gets three; the count of 2 waits for both cards.
        onHomeFeed(
            "[${repost(1, 1, "See this", "Right story", image)}, ${repost(2, 2, "And this", "Three story", "$image, $image, $image")}]", 2
        ) { _, cards ->
            val (right, three) = cards
            // These checks are the same for both repost styles.
            listOf(right to "See this", three to "And this").forEach { (card, text) ->
                assertEquals("Budi", card.findViewById<NameIconView>(R.id.name)!!.getNameTextView().text.toString())
                // Only the start is compared, since the content view may add more after the
                // repost's text.
                assertTrue(card.findViewById<RichSpanTextView>(R.id.content)!!.text.toString().startsWith(text))
                // Each repost card has to carry the action bar.
                assertNotNull(card.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId))
            }
            // The right-image root sits in repost_right_article and shows its title in
            // article_title.
            val rightRoot = right.findViewById<android.view.View>(R.id.repost_right_article)!!
            assertEquals("Right story", rightRoot.findViewById<SSTextView>(R.id.article_title)!!.text.toString())
            // The three-image root sits in repost_three_article and shows its title in tv_title.
            val threeRoot = three.findViewById<android.view.View>(R.id.repost_three_article)!!
            assertEquals("Three story", threeRoot.findViewById<SSTextView>(R.id.tv_title)!!.text.toString())
            // Four pictures in all: the right-image root's cover and the three-image root's three
            // slots.
            listOf(rightRoot to R.id.article_cover, threeRoot to R.id.iv_left, threeRoot to R.id.iv_right_top, threeRoot to R.id.iv_right_bottom)
                .forEach { (root, id) -> assertNotNull(root.findViewById<ImageView>(id)!!.drawable) }
        }
    }
}
