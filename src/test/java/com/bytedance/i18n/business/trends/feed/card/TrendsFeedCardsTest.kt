/*
 * Hands a three-item stream, a top card and two PK cards, to
 * BabeArticleNoImageCardTest.onHomeFeed, which gives back the card views in stream order. The test
 * lays out each card's inner RecyclerView before reading its rows. It then clicks a vote and waits
 * for the result. pk() and post() build the JSON for a PK card and for the posts that joined it.
 */
package com.bytedance.i18n.business.trends.feed.card

import com.ss.android.application.app.core.BaseApplicationTest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import host.waitFor
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The trends feed's cards, as a feed page shows the stream's items through the trends component:
 * a PK card (cell type 102, list style 431) whose vote the server counts before the result shows,
 * with the posts that joined it, and the top card (cell type 404) with its hot words. The
 * instrumented package gives this test a sandbox of its own (the URL classes read the API base once).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.bytedance.i18n.business.trends.feed.card"])
class TrendsFeedCardsTest {
    @Test
    fun topCardShowsItsHotWordsAndThePkCardCountsTheVote() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 404, \"list_style\": 2, \"id\": 5, \"impr_id\": \"5\", \"module_info\": {\"module_id\": 81, \"head\": {\"title\": \"Hot right now\"}}," +
            " \"items\": [{\"text\": \"street food\", \"id\": 401, \"views_count\": 5200}, {\"text\": \"train tickets\", \"id\": 402}, {\"text\": \"bali\", \"id\": 403}]}," +
            pk(91, "Satay or noodles?", 2, 1, ", \"articles\": [" + post(1, "Satay wins", 1) + "," + post(2, "Noodles", 2) + "," + post(3, "Both", 1) + "]") + "," +
            pk(92, "Night or morning?", 0, 0, "") + "]", 3
    ) { _, cards ->
        assertEquals("Hot right now", cards[0].findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val words = cards[0].findViewById<RecyclerView>(R.id.rv_trends_top)!!
        // A RecyclerView creates its rows only during layout, so measuring and laying it out in a
        // wide 4000 by 800 box binds all three words.
        words.measure(0, 0)
        words.layout(0, 0, 4000, 800)
        assertEquals(listOf("street food", "train tickets", "bali"), texts(words, R.id.tv_title))

        val pk = cards.drop(1)
        // Titles are read inside pk_root_layout for each PK card, in stream order.
        assertEquals(listOf("Satay or noodles?", "Night or morning?"), pk.map { it.findViewById<ViewGroup>(R.id.pk_root_layout)!!.findViewById<TextView>(R.id.tv_title)!!.text.toString() })
        val posts = pk[0].findViewById<RecyclerView>(R.id.comment_rec_view)!!
        posts.measure(0, 0)
        // Laid out in a 2000 by 400 box so rows for the three joined posts exist.
        posts.layout(0, 0, 2000, 400)
        // post() names side 1 "Rina" and any other side "Budi"; the sides 1, 2 and 1 give Rina,
        // Budi, Rina.
        assertEquals(listOf("Rina", "Budi", "Rina"), texts(posts, R.id.tv_username))

        pk[0].findViewById<View>(R.id.tv_yes)!!.performClick()
        // The result group appears only after the server has counted the vote.
        waitFor("the counted vote") { pk[0].findViewById<View>(R.id.vote_result_vg)!!.visibility == View.VISIBLE }
        // Worked through: card 91 starts at 2 yes and 1 no; the yes vote makes 3 of 4, which is
        // 75%.
        assertEquals("75%", pk[0].findViewById<TextView>(R.id.tv_red)!!.text.toString())
        // join_counts starts at 2 + 1 = 3, and the counted vote makes 4.
        assertEquals("4 people have joined", pk[0].findViewById<TextView>(R.id.tv_joined)!!.text.toString())
    }

    /**
     * The module number serves as the item id, impr_id and module_id. join_counts is yes plus no.
     * rest is spliced in before the item's closing brace, so articles become a sibling of
     * module_info.
     */
    private fun pk(module: Int, question: String, yes: Int, no: Int, rest: String) =
        "{\"cell_type\": 102, \"list_style\": 431, \"id\": $module, \"impr_id\": \"$module\", \"module_info\": {\"module_id\": $module, \"module_type\": 5," +
            " \"content\": {\"pk\": {\"question_title\": \"$question\", \"join_counts\": ${yes + no}, \"yes_counts\": $yes, \"no_counts\": $no}}}$rest}"

    /**
     * side is used both as pk_value and as the author's user_id.
     */
    private fun post(id: Int, title: String, side: Int) =
        "{\"group_id\": $id, \"item_id\": $id, \"title\": \"$title\", \"pk_value\": $side, \"author\": {\"user_id\": $side, \"name\": \"${if (side == 1) "Rina" else "Budi"}\"}}"

    /**
     * Reads the given id from each child row that exists; rows without that view are dropped by
     * mapNotNull.
     */
    private fun texts(list: ViewGroup, id: Int): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
}
