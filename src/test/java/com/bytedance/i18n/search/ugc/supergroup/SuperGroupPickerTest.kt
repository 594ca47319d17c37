/*
 * Runs SearchActivity in style 6 against a stub server that serves super-group tabs and each tab's
 * super groups, keyed by tab_key. The test waits for every tab's groups to show together. It then
 * types a query and waits for the list to narrow to one group. Finally it taps that row and checks
 * the activity finishes with the group as its result. Group titles are told apart from other texts
 * by the topic_title id.
 */
package com.bytedance.i18n.search.ugc.supergroup

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.bytedance.i18n.search.SearchActivity
import com.ss.android.buzz.BuzzTopic
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The search page in the super-group picker's style (6) lists the server's super-group tabs and
 * their super groups, then those that hold what is typed; a tapped one is handed back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.ugc.supergroup.sandbox"])
class SuperGroupPickerTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The tab keys select the lists under super_topics. "#Weekend hikers" is only under
            // joined, so seeing it shows the second tab's list was loaded as well.
            server = StubServerFixture.start(0, """{
                "super_topic_tabs": [{"tab_name": "Recommended", "tab_key": "recommend"}, {"tab_name": "Joined", "tab_key": "joined"}],
                "super_topics": {
                    "recommend": [{"id": 401, "name": "Night market finds", "topic_type": 3}, {"id": 402, "name": "Rail fans", "topic_type": 3}],
                    "joined": [{"id": 404, "name": "Weekend hikers", "topic_type": 3}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Returns the shown TextViews under view, depth first, so titles can filter them by id.
     */
    private fun texts(view: View, out: MutableList<TextView> = ArrayList()): List<TextView> {
        if (view is TextView && view.isShown) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /**
     * Only views with the topic_title id count, so tab labels are left out; names are expected
     * with a leading "#".
     */
    private fun titles(root: View) = texts(root).filter { it.id == R.id.topic_title }.map { it.text.toString() }

    @Test
    fun listsTheServersSuperGroupsAndHandsTheSearchedOneBack() {
        // An explicit class name with the style extra starts the page directly in the super-group
        // picker's mode, without the router.
        val intent = Intent().setClassName("id.co.quavinia", SearchActivity::class.java.name).putExtra("style", 6)
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val root = search.window.decorView
        // containsAll rather than equality, since the order across tabs is not what is checked.
        waitFor("the tabs' super groups") { titles(root).containsAll(listOf("#Night market finds", "#Rail fans", "#Weekend hikers")) }
        assertTrue(texts(root).map { it.text.toString() }.containsAll(listOf("Recommended", "Joined")))

        search.findViewById<EditText>(R.id.search_input)!!.setText("hik")
        // Equality requires the query to leave exactly one group: "hik" occurs only in "Weekend
        // hikers".
        waitFor("the super groups for the query") { titles(root) == listOf("#Weekend hikers") }
        (texts(root).first { it.text.toString() == "#Weekend hikers" }.parent as View).performClick()

        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        // The result intent must carry the tapped group as a BuzzTopic under search_super_topic,
        // and 404 is its id in the joined list.
        assertEquals(404L, shadowOf(search).resultIntent.getParcelableExtra<BuzzTopic>("search_super_topic")!!.id)
    }
}
