package com.ss.android.football.feed.matchcard

import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.football.feed.matchcard.view.FootballMatchCardItemView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home feed shows the stream's match card (through the match card component the feed page
 * names, its transformer and the popular card binder): its title and each match's league, teams,
 * score and state, a finished match with its winner, a live one with its match clock; list style 1
 * shows as the card with a button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.football.feed.matchcard"])
class FootballMatchCardFeedTest {
    @Test
    fun homeFeedShowsTheStreamsMatchCard() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\"}," +
            " {\"cell_type\": 621, \"list_style\": 0, \"id\": 2, \"title\": \"Today's matches\", \"matches\": [" +
            "{\"match_id\": 7, \"timestamp\": 1700000000, \"url\": \"//football/match_detail?match_id=7\", \"league\": {\"name\": \"Liga 1\"}," +
            " \"home_team\": {\"name\": \"Persib\"}, \"guest_team\": {\"name\": \"Persija\"}, \"is_finished\": true," +
            " \"score\": {\"home_score\": 2, \"guest_score\": 1, \"status\": {\"status_code\": 7}}}," +
            "{\"match_id\": 8, \"timestamp\": 1700000000, \"league\": {\"name\": \"Liga 1\"}, \"home_team\": {\"name\": \"Arema\"}," +
            " \"guest_team\": {\"name\": \"Bali United\"}, \"score\": {\"home_score\": 0, \"guest_score\": 0," +
            " \"status\": {\"status_code\": 4, \"elapsed_time\": 600}}}]}," +
            " {\"cell_type\": 621, \"list_style\": 1, \"id\": 3, \"title\": \"Liga 1\", \"button_text\": \"All matches\"," +
            " \"matches\": [{\"match_id\": 9, \"league\": {\"name\": \"Liga 1\"}, \"home_team\": {\"name\": \"PSM\"}," +
            " \"guest_team\": {\"name\": \"PSIS\"}, \"score\": {\"status\": {\"status_code\": 0}}}]}]", 3
    ) { fragment, cards ->
        // List style 1 is the match card with its button.
        assertEquals("All matches", cards[2].findViewById<SSTextView>(R.id.tv_button)!!.text.toString())
        val card = cards[1]
        assertEquals("Today's matches", card.findViewById<SSTextView>(R.id.tv_title)!!.text.toString())
        val list = card.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(0, 0)
        list.layout(0, 0, 2000, 400)
        val matches = (0 until list.childCount).map { list.getChildAt(it) as FootballMatchCardItemView }
        assertEquals(2, matches.size)
        fun text(view: View, id: Int) = view.findViewById<SSTextView>(id)!!.text.toString()
        assertEquals(listOf("Liga 1", "Persib", "Persija", "2", "1", "Full time"),
            listOf(R.id.tv_league, R.id.tv_name_a, R.id.tv_name_b, R.id.tv_score_a, R.id.tv_score_b, R.id.tv_status).map { text(matches[0], it) })
        assertEquals(View.VISIBLE, matches[0].findViewById<View>(R.id.iv_pointer_a)!!.visibility)
        assertEquals(View.GONE, matches[0].findViewById<View>(R.id.iv_pointer_b)!!.visibility)
        // Second half (code 4): 600 s into it is minute 55.
        assertEquals(listOf("Arema", "0", "0", "55'"),
            listOf(R.id.tv_name_a, R.id.tv_score_a, R.id.tv_score_b, R.id.tv_status).map { text(matches[1], it) })

        // Closing the card once (its popup) takes it out of the feed.
        val shown = fragment.feedRecView!!.adapter!!.itemCount
        card.findViewById<View>(R.id.iv_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.contentView
            .findViewById<View>(R.id.tv_close_once)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown - 1, fragment.feedRecView!!.adapter!!.itemCount)
    }
}
