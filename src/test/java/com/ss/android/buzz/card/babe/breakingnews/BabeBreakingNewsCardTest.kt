/*
 * Serves two breaking-news items, of list style 4, through the shared home-feed helper. It checks
 * that both are shown as right-image cards and that the first shows its display tag. A tap on the
 * first card must start the landing activity, with the item's title and abstract as extras.
 */
package com.ss.android.buzz.card.babe.breakingnews

import com.ss.android.application.app.core.BaseApplicationTest
import android.widget.TextView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.card.babe.breakingnews.landingpage.BreakingNewsLandingActivity
import com.ss.android.buzz.section.babe.ArticleRightImageView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's breaking news (list style 4) as breaking news cards; a tap opens
 * the landing page with the news' title and abstract.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.babe.breakingnews"])
class BabeBreakingNewsCardTest {
    /**
     * The second item has no abstract or display tag, and it must still become a card of the same
     * type.
     */
    @Test
    fun breakingNewsCardOpensItsLandingPage() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 4, \"id\": 1, \"group_id\": 11, \"title\": \"Floods\", \"abstract\": \"What we know\", \"display_tag\": {\"content\": \"Breaking News\"}},"
            + " {\"cell_type\": 1, \"list_style\": 4, \"id\": 2, \"group_id\": 12, \"title\": \"Earthquake\"}]", 2
    ) { fragment, cards ->
        assertTrue(cards.all { it is ArticleRightImageView })
        // The display tag's content is shown in the card's category label.
        assertEquals("Breaking News", cards[0].findViewById<TextView>(R.id.article_category)!!.text.toString())
        // The click is synchronous, so the activity start is recorded by the time the next line
        // reads it.
        cards[0].performClick()
        // Robolectric records the intents that the activity started; this takes the first one not
        // yet read.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(BreakingNewsLandingActivity::class.java.name, started.component!!.className)
        // The item's title is passed as the "title" extra, and its abstract as "description".
        assertEquals("Floods", started.getStringExtra("title"))
        assertEquals("What we know", started.getStringExtra("description"))
    }
}
