package com.ss.android.buzz.card.podcastcard

import com.ss.android.application.app.core.BaseApplicationTest
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastCardView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's podcasts (list style 104) as podcast cards: the post's text
 * over the podcast's cover with its length.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.podcastcard"])
class PodCastCardTest {
    @Test
    fun homeFeedShowsTheStreamPodcastsAsPodcastCards() {
        // As the app's legacy init sets it (the cover's audio picks its bit rate by the network).
        GlobalState.appContext = RuntimeEnvironment.getApplication()
        GlobalState.context = RuntimeEnvironment.getApplication()
        onHomeFeed()
    }

    private fun onHomeFeed() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 104, \"id\": 1, \"group_id\": 11, \"title\": \"Morning briefing\", \"video\": {\"duration\": 754}},"
            + " {\"cell_type\": 1, \"list_style\": 104, \"id\": 2, \"group_id\": 12, \"title\": \"Football talk\", \"video\": {\"duration\": 90}}]", 2
    ) { _, cards ->
        assertTrue(cards.all { it is BuzzPodCastCardView })
        assertEquals(listOf("12:34", "01:30"), cards.map { it.findViewById<TextView>(R.id.total_duration)!!.text.toString() })
        assertEquals(View.VISIBLE, cards[0].findViewById<View>(R.id.podcast_media_cover)!!.visibility)
        assertEquals("Morning briefing", cards[0].findViewById<TextView>(R.id.content)!!.text.toString())
    }
}
