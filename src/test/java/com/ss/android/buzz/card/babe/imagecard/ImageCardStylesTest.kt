/*
 * Serves four image posts, of list styles 48 to 51, through the shared home-feed helper. It checks
 * that each one becomes an image card showing its title. Only the style-50 post has warning tips,
 * so only its card has a visible warning layout with the tip text.
 */
package com.ss.android.buzz.card.babe.imagecard

import com.ss.android.application.app.core.BaseApplicationTest
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.card.imagecardv2.view.BuzzImageCardViewV2
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's image posts of list styles 48 to 51 (their transformers) as
 * image cards; a post's warning tips (article_tips) show over its card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.babe.imagecard"])
class ImageCardStylesTest {
    /**
     * Each post uses its style number as its id and group id, and the article_tips entry is added
     * to style 50 only.
     */
    @Test
    fun homeFeedShowsImagePostsOfStyles48To51WithTheirWarningTips() = BabeArticleNoImageCardTest.onHomeFeed(
        "[" + (48..51).joinToString(", ") { style ->
            val tips = if (style == 50) ", \"article_tips\": {\"type\": 1, \"content\": \"May upset some viewers\"}" else ""
            "{\"cell_type\": 1, \"list_style\": $style, \"id\": $style, \"group_id\": $style, \"title\": \"Post $style\"$tips," +
                " \"image_list\": [{\"url_list\": [{\"url\": \"http://localhost/a.png\"}]}]}"
        } + "]", 4
    ) { _, cards ->
        assertTrue(cards.all { it is BuzzImageCardViewV2 })
        // An image card shows the post's title in its content view.
        assertEquals(listOf("Post 48", "Post 49", "Post 50", "Post 51"), cards.map { it.findViewById<TextView>(R.id.content)!!.text.toString() })
        // cards[2] is the style-50 post, the only one with tips.
        assertEquals("May upset some viewers", cards[2].findViewById<TextView>(R.id.warning_tv)!!.text.toString())
        assertEquals(View.VISIBLE, cards[2].findViewById<View>(R.id.warning_layout)!!.visibility)
        // A card without tips has no warning layout view at all; the check is for null, not for
        // hidden.
        assertNull(cards[0].findViewById<View>(R.id.warning_layout))
    }
}
