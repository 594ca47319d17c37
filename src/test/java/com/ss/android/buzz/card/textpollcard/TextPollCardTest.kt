/*
 * Feeds two poll posts through the shared home-feed harness, checks the rendered cards, then votes
 * on the first poll. That poll starts with one vote out of a total of one, on Jakarta. After
 * sign-in, a click on its second option, Bandung, makes two votes split one and one, which the
 * card shows as 50%. findPoll walks each card's view tree to reach the poll cover, whose children
 * are the option rows in stream order.
 */
package com.ss.android.buzz.card.textpollcard

import com.ss.android.application.app.core.BaseApplicationTest
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.section.mediacover.view.BuzzTextPollCoverView
import host.waitFor
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/**
 * The home feed shows the stream's text polls (list style 64) as poll cards: the author, the
 * question and the poll's options; a signed-in user's tap on an option is counted by the server and
 * the card shows each option's share. The instrumented package gives this test a sandbox of its own
 * (the URL classes read the API base once).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.textpollcard"])
class TextPollCardTest {
    @Test
    fun homeFeedShowsTheStreamPollsAndAVoteIsCounted() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 64, \"id\": 1, \"group_id\": 11, \"title\": \"Where next?\", \"author\": {\"user_id\": 7, \"name\": \"Rina\"},"
            + " \"vote_info\": {\"id\": 91, \"type\": 0, \"total_count\": 1, \"options\": [{\"id\": 911, \"text\": \"Jakarta\", \"count\": 1}, {\"id\": 912, \"text\": \"Bandung\", \"count\": 0}]}},"
            + " {\"cell_type\": 1, \"list_style\": 64, \"id\": 2, \"group_id\": 12, \"title\": \"Best snack?\", \"author\": {\"user_id\": 8, \"name\": \"Budi\"},"
            + " \"vote_info\": {\"id\": 92, \"type\": 0, \"total_count\": 0, \"options\": [{\"id\": 921, \"text\": \"Martabak\", \"count\": 0}, {\"id\": 922, \"text\": \"Pisang goreng\", \"count\": 0}]}}]", 2
    ) { fragment, cards ->
        assertEquals(listOf(R.id.buzz_text_poll_card, R.id.buzz_text_poll_card), cards.map { it.id })
        // Each card's text is its post's title.
        assertEquals(listOf("Where next?", "Best snack?"), cards.map { it.findViewById<TextView>(R.id.content)!!.text.toString() })
        val polls = cards.map { card -> findPoll(card as ViewGroup)!! }
        // Option rows are the poll cover's children, in the order the stream lists the options.
        assertEquals(listOf("Martabak", "Pisang goreng"), (0..1).map { polls[1].getChildAt(it).findViewById<TextView>(R.id.content_text)!!.text.toString() })

        // This reference and the sign-in below are both set before the click, so both are in place
        // when the option is tapped.
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(fragment.requireActivity())
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        // Votes for the second option, Bandung (id 912).
        polls[0].getChildAt(1).performClick()
        val percent = polls[0].getChildAt(1).findViewById<TextView>(R.id.percent_text)!!
        // The share changes only after the vote is counted, so the test waits; Bandung's 1 of 2
        // votes is 50%.
        waitFor("the counted vote") { percent.text.toString() == "50%" }
    }

    /**
     * Depth-first search that returns the first BuzzTextPollCoverView below the group, or null if
     * there is none. The group itself is never tested.
     */
    private fun findPoll(group: ViewGroup): BuzzTextPollCoverView? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is BuzzTextPollCoverView) return child
            if (child is ViewGroup) findPoll(child)?.let { return it }
        }
        return null
    }
}
