/*
 * Checks that a correction returned for a searched word is drawn as the all tab's first card. The
 * single test searches the same way as the result page tests: route //buzz/search with style 0
 * from a bare host and build SearchActivity from the captured intent. It then types "tra", taps
 * the suggested "travel" and watches the first feed fragment's list. A stub server started once
 * for the class supplies the suggestion, one post and one correction.
 */
package com.bytedance.i18n.search.main.result

import host.waitFor
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.search.SearchActivity
import com.ss.android.buzz.feed.framework.MainFeedFragment
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The all tab's first card is the server's correction of the searched word (an item of type 422).
 * A sandbox of its own, as the result page's tests have, for its own server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.main.result.correction.sandbox"])
class SearchCorrectionCardTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The span text wraps the keyword in <b> tags, and the card is expected to show it
            // without them. Start 13 and end 20 bound "travels" in the untagged text, since "Did
            // you mean " is 13 characters and "travels" is 7.
            server = StubServerFixture.start(0, """{
                "search_words": ["travel"],
                "feed": {"0": [{"cell_type": 1, "list_style": 0, "id": 1501, "group_id": 1501, "title": "Travel on a budget"}]},
                "search_corrections": [{"query": "travel", "type": 1,
                    "spans": [{"keyword": "travels", "type": 1, "text": "Did you mean <b>travels</b>?", "start": 13, "end": 20}]}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Collects the text of each shown TextView under view, depth first; hidden ones are skipped
     * through isShown.
     */
    private fun texts(view: View, out: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView && view.isShown) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun allTabShowsTheServersCorrectionFirst() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//buzz/search", host, Bundle().apply { putInt("style", 0) })
        // The intent the router started from the host is read back from its shadow, since
        // Robolectric does not launch it.
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.search_input)!!.setText("tra")
        waitFor("the suggested word") { texts(search.window.decorView).contains("travel") }
        // Returns the first shown TextView reading exactly "travel", depth first; the tap goes to
        // its parent row.
        fun shown(view: View): View? = if (view is TextView && view.isShown && view.text.toString() == "travel") view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { shown(g.getChildAt(it)) } }
        (shown(search.window.decorView)!!.parent as View).performClick()
        // Lists each fragment followed by those of its child manager, recursively, so nested feeds
        // are found.
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        waitFor("the all tab's feed") { pages(search.supportFragmentManager).any { it is MainFeedFragment } }
        val list = pages(search.supportFragmentManager).filterIsInstance<MainFeedFragment>().first().feedRecView!!
        // childCount > 1 requires the post card behind the correction. Equality rather than
        // containment means the first card shows exactly this one text, with the markup gone.
        waitFor("the correction card") { list.childCount > 1 && texts(list.getChildAt(0)) == listOf("Did you mean travels?") }
    }
}
