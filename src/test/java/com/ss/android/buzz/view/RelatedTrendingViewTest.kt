/*
 * Checks that binding a second topic to the same trending view replaces its rows rather than
 * adding to them. The child count stays as it was after the first bind, and the name text shows
 * the new topic.
 */
package com.ss.android.buzz.view

import android.app.Application
import com.ss.android.buzz.BuzzTopic
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RelatedTrendingViewTest {
    @Test
    fun aRecycledRowShowsOnlyTheNewTopic() {
        val view = RelatedTrendingView(RuntimeEnvironment.getApplication())
        val helper = EventParamHelper(null, "related")
        view.bind(BuzzTopic(id = 301, name = "Satay"), false, helper)
        // The count after the first bind is the baseline, and any rows left over from the first
        // topic would push it higher.
        val rows = view.childCount
        view.bind(BuzzTopic(id = 302, name = "Batik"), false, helper)
        assertEquals(rows, view.childCount)
        assertEquals("Batik", view.findViewById<SSTextView>(R.id.tv_topic_name)!!.text.toString())
    }
}
