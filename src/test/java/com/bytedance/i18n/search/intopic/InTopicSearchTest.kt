package com.bytedance.i18n.search.intopic

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.search.SearchActivity
import com.ss.android.buzz.BuzzTopic
import host.views
import host.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A topic page's search button opens //buzz/search with style 7 and the topic: the in-topic
 * search's home page (InTopicSearchTab, style 7) shows the topic and its tip.
 */
@RunWith(RobolectricTestRunner::class)
class InTopicSearchTest {
    @Test
    fun topicsSearchOpensTheInTopicHome() {
        val hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = hostController.get()
        openUrl("//buzz/search", host, Bundle().apply {
            putInt("style", 7)
            putParcelable("search_topic", BuzzTopic(id = 301, name = "Street food"))
        })
        val searchController = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val search = searchController.get()
        val root = search.window.decorView
        waitFor("the in-topic home's tip") {
            views(root).any { it is TextView && it.isShown && it.text.toString() == "Search posts in this topic" }
        }
        // the sandbox is shared: leave no page behind on the app's activity stack
        searchController.pause().stop().destroy()
        hostController.pause().stop().destroy()
    }
}
