/*
 * Serves one repost through the shared home-feed helper and checks that its card shows the
 * reposter's name, the repost's text and the reposted article. A like tap on the action bar raises
 * the like count by one. The helper class records the like event posted on the EventBus, which
 * must carry the repost's own ids.
 */
package com.ss.android.buzz.card.babe.articlecard.noimage.repost

import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest.Companion.onHomeFeed
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.uilib.base.DetailActionItemView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home feed lists a repost (a stream item's article with a root item) as the repost card: the reposter's
 * head and text, the reposted article and the action bar, whose like goes through its presenter.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.babe.articlecard.noimage.repost"])
class BabeRepostArticleNoImageCardTest {
    /**
     * Collects every DigStateChanged delivered while it is registered, in order of delivery.
     */
    class DigStates {
        val events = ArrayList<BuzzEvent.DigStateChanged>()

        /**
         * EventBus finds this handler by the annotation; with the default thread mode it runs on
         * the posting thread.
         */
        @Subscribe
        fun onDig(event: BuzzEvent.DigStateChanged) {
            events.add(event)
        }
    }

    /**
     * The stream item's root_item (group 31, 4 likes) is the repost; its own root_item (group 30)
     * is the original article it shares.
     */
    @Test
    fun homeFeedShowsARepostCardWhoseLikeGoesThroughThePresenter() = onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"root_item\": {\"group_id\": 31, \"item_id\": 31," +
            " \"title\": \"Worth a read\", \"digg_count\": 4, \"author\": {\"user_id\": 5, \"name\": \"Budi\"}," +
            " \"root_item\": {\"group_id\": 30, \"item_id\": 30, \"title\": \"The original story\"}}}]", 1
    ) { _, cards ->
        val card = cards.single()
        // The reposter's name comes from the repost's author.
        assertEquals("Budi", card.findViewById<NameIconView>(R.id.name)!!.getNameTextView().text.toString())
        // Only the start is compared, since the content view may add more after the repost's text.
        assertTrue(card.findViewById<RichSpanTextView>(R.id.content)!!.text.toString().startsWith("Worth a read"))
        // The reposted article sits inside its own container, which is searched separately from
        // the repost's views.
        val original = card.findViewById<android.view.View>(R.id.repost_no_article)!!
        assertEquals("The original story", original.findViewById<SSTextView>(R.id.tv_title)!!.text.toString())

        // Registering just before the click and unregistering just after means the recorder can
        // only hold events posted during this click.
        val bar = card.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId)!!
        val states = DigStates()
        EventBus.getDefault().register(states)
        bar.likeView!!.performClick()
        EventBus.getDefault().unregister(states)
        // The like count goes from the item's 4 to 5.
        assertEquals("5", bar.findViewById<DetailActionItemView>(R.id.action_bar_dig)!!.primaryTextView.text.toString())
        val state = states.events.single()
        // Ids 31 are the repost's, not the original's 30, and the event is tagged as coming from
        // the feed card.
        assertEquals(listOf(31L, 31L, true, 5, "feed_card"), listOf(state.groupId, state.itemId, state.isDigged, state.digCount, state.sourceTag))
    }
}
