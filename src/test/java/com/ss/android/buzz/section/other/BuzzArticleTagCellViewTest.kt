package com.ss.android.buzz.section.other

import android.app.Application
import android.view.View
import android.widget.TextView
import com.ss.android.buzz.OperationLog
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The detail page's tag cell, bound as the page binds it: the post's time, its poll's votes and
 * views; an ended poll shows the default time instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuzzArticleTagCellViewTest {
    private fun text(view: View, id: Int) = view.requireViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun theTagCellShowsTheTimeVotesViewsAndWhoActed() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val cell = BuzzArticleTagCellView(RuntimeEnvironment.getApplication())
        val now = System.currentTimeMillis() / 1000
        cell.bindSuperTopic(now - 120, null, 3, 1500, null, null, null, {}, null, null, CardDisplayConfig(true))
        assertEquals(View.VISIBLE, cell.visibility)
        assertEquals(true, text(cell, R.id.publish_time)!!.isNotEmpty())
        assertEquals("3 votes", text(cell, R.id.vote_nums))
        assertEquals("1.5K", text(cell, R.id.view_nums))
        assertEquals(null, text(cell, R.id.tv_tag_name))
        assertEquals(View.GONE, cell.requireViewById<View>(R.id.topic_preview).visibility)

        // No poll (-1) hides the votes; no views shown with showViewCount false; an operation log
        // names who acted.
        val log = OperationLog().apply { userName = "Sari"; opType = "pinned"; time = now }
        cell.bindSuperTopic(now, null, -1, 0, null, null, log, {}, null, null, CardDisplayConfig(false))
        assertEquals(null, text(cell, R.id.vote_nums))
        assertEquals(null, text(cell, R.id.view_nums))
        assertEquals("Sari pinned ", text(cell, R.id.tv_tag_name) + text(cell, R.id.tv_tag_action))

        cell.showDefaultPublishTime()
        assertEquals("Poll ended", text(cell, R.id.publish_time))
    }
}
