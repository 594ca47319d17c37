/*
 * Serves three stream articles, of list styles 1, 2 and 3, through the shared home-feed helper. It
 * checks that styles 1 and 3 become right-image cards and style 2 becomes a three-image card,
 * shown in feed order. Each card's title and count views are checked, and every image view must
 * end up holding a drawable.
 */
package com.ss.android.buzz.card.babe.articlecard.rightimage

import com.ss.android.application.app.core.BaseApplicationTest
import android.widget.ImageView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest.Companion.onHomeFeed
import com.ss.android.buzz.section.babe.ArticleRightImageView
import com.ss.android.buzz.section.babe.ArticleThreeImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home tab's feed page lists the stream's right-image (list styles 1 and 3) and three-image
 * (list style 2) articles as their cards, through the engine's transformers and the page's
 * binders (the no-image card test's page setup); each card shows its title and an image (or its
 * placeholder) in each image view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.babe.articlecard.rightimage"])
class ArticleImageCardsTest {
    /**
     * The cards come back in stream order, so the class list pins the list style to the card type.
     */
    @Test
    fun homeFeedShowsRightImageAndThreeImageCards() {
        // One image entry, reused for every image slot below.
        val image = "{\"url_list\": [{\"url\": \"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC\"}], \"main_color\": \"#4285f4\"}"
        // Style 1 and style 2 take their pictures from image_list, while style 3 takes its picture
        // from middle_image; the count of 3 waits for all three cards.
        onHomeFeed(
            "[{\"cell_type\": 1, \"list_style\": 1, \"id\": 1, \"group_id\": 11, \"title\": \"Right story\", \"comment_count\": 4, \"image_list\": [$image]},"
                + " {\"cell_type\": 1, \"list_style\": 2, \"id\": 2, \"group_id\": 12, \"title\": \"Three story\", \"image_list\": [$image, $image, $image]},"
                + " {\"cell_type\": 1, \"list_style\": 3, \"id\": 3, \"group_id\": 13, \"title\": \"Type three story\", \"middle_image\": $image}]", 3
        ) { _, cards ->
            assertEquals(listOf(ArticleRightImageView::class.java, ArticleThreeImageView::class.java, ArticleRightImageView::class.java), cards.map { it.javaClass })
            // Destructuring follows the feed order: style 1, style 2, style 3.
            val (right, three, typeThree) = cards
            // Right-image cards show the title in article_title, while the three-image card uses
            // tv_title.
            assertEquals("Right story", right.findViewById<SSTextView>(R.id.article_title)!!.text.toString())
            // The item's comment_count of 4 shows in the shared view-or-comment count label.
            assertEquals("4", right.findViewById<SSTextView>(R.id.article_view_or_comment_count)!!.text.toString())
            assertEquals("Three story", three.findViewById<SSTextView>(R.id.tv_title)!!.text.toString())
            assertEquals("Type three story", typeThree.findViewById<SSTextView>(R.id.article_title)!!.text.toString())
            // Five image views in all: one cover on each right-image card and three slots on the
            // three-image card.
            listOf(right to R.id.article_cover, typeThree to R.id.article_cover, three to R.id.iv_left, three to R.id.iv_right_top, three to R.id.iv_right_bottom)
                .forEach { (card, id) -> assertNotNull(card.findViewById<ImageView>(id)!!.drawable) }
        }
    }
}
