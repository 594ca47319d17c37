/*
 * Builds a MainFeedRecViewAbs with a linear layout manager and a FeedExtendAdapter in a 480 by 200
 * activity. findVisibleCardList must return null while the adapter is empty. After forty stub
 * cards are stored and the list is laid out, it must return exactly the cards of the rows on
 * screen, in order.
 */
package com.ss.android.buzz.feed.framework

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.feed.biz.MainFeedRecViewAbs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.ss.android.buzz.BzImage
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VisibleCardsTest {
    /**
     * A minimal FeedCard whose second id is ten times its group id and which returns no binder
     * class, which is why the test turns on debug mode.
     */
    private class Card(groupId: Long) : FeedCard(groupId, groupId * 10, "impr", 0, 0.0) {
        override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>>? = null
        override fun getImageList(): List<BzImage> = emptyList()
        override fun isAccountBound(): Boolean = false
        override fun initModels() {}
    }

    @After
    fun tearDown() {
        // Debug mode is global, so it is reset after each test to keep it from leaking into
        // others.
        GlobalState.debugMode = false
    }

    @Test
    fun visibleCardsAreTheCardsOfTheLaidOutRows() {
        // Rows without a binder of their own show their class name in debug view mode.
        GlobalState.debugMode = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = MainFeedRecViewAbs(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = FeedExtendAdapter(FeedContext())
        list.adapter = adapter
        activity.setContentView(list, ViewGroup.LayoutParams(480, 200))

        // Before storeItems the adapter holds nothing, and the list answers null rather than an
        // empty list.
        assertNull(list.findVisibleCardList())
        adapter.storeItems((1L..40L).map { Card(it) }.toMutableList(), true)
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 200)

        val visible = list.findVisibleCardList()!!
        val manager = list.layoutManager as LinearLayoutManager
        // Only part of the forty rows fit in 200 px. If positions 0 to 4 are on screen, shown is 4
        // - 0 + 1 = 5 and the expected group ids are 1 to 5, since card i + 1 sits at position i.
        val shown = manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition() + 1
        // Only the rows on screen count, first row first.
        assertEquals(true, shown in 1 until 40)
        assertEquals((1L..shown.toLong()).toList(), visible.map { it.groupId })
    }
}
