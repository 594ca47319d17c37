/*
 * Drives the whole pick flow under Robolectric, since Robolectric does not launch started
 * activities itself. A bare host asks UgcPublishServiceImpl to publish a poll, and the started
 * UgcPublishActivity is built. A section fragment is tapped, and the SearchActivity it started for
 * a result is built over the same intent. The search's result is then fed back to the publish
 * page. tapSection and returnResult must be called in that order: returnResult pops the
 * started-for-result intent that tapSection only peeked at.
 */
package com.bytedance.i18n.search

import host.waitFor
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.ugc.publish.UgcPublishServiceImpl
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.mention.UgcPublishMentionSectionFragment
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.bytedance.i18n.ugc.publish.topic.UgcPublishTopicSectionFragment
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The publish page's topic and mention buttons open //buzz/search (SearchActivity), which lists
 * the stub server's topics or users for what is typed; the pick comes back into the page's title.
 * A sandbox of its own keeps the URL classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.sandbox"])
class TopicPickerSearchTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Of the three topics, two contain food, and of the two users, one matches budi; the
            // query tests below depend on these counts.
            server = StubServerFixture.start(0, """{
                "topic_groups": [{"name": "Popular topics", "topics": [
                    {"id": 301, "name": "Street food"}, {"id": 302, "name": "Trains"}, {"id": 303, "name": "Food trucks"}]}],
                "user_groups": [{"name": "People you follow", "users": [
                    {"user_id": 100, "name": "Ayu Lestari"}, {"user_id": 101, "name": "Budi Santoso"}]}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Walks the tree depth-first in child order into one shared list. isShown is false under any
     * hidden ancestor, so a hidden subtree adds nothing, and list order follows the layout.
     */
    private fun texts(view: View, out: MutableList<TextView> = ArrayList()): List<TextView> {
        if (view is TextView && view.isShown) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /** Opens the poll publish page and taps the section of type T; returns the page and the search it opened. */
    private inline fun <reified T : Fragment> tapSection(): Triple<UgcPublishActivity, T, SearchActivity> {
        // A bare FragmentActivity is the caller; its shadow records the intent that publish starts
        // from it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UgcPublishServiceImpl().publish(host, UgcTraceParams(), UgcPublishVoteParams(), Bundle(), EventParamHelper(null, "test"))
        // The recorded intent is popped and used to build the real publish activity.
        val publish = Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Running the posted main-looper work lets the page's fragments attach before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The page sits two managers down: container_fragment in the activity, then
        // fragment_container in that fragment's children; the !! and the cast fail the test if
        // that nesting changes.
        val container = publish.supportFragmentManager.findFragmentById(R.id.container_fragment)!!
        val page = container.childFragmentManager.findFragmentById(R.id.fragment_container) as UgcPublishFragment
        // single() fails if the section of type T is absent or appears twice, which is why each
        // test turns its section's setting on before calling this.
        val section = page.childFragmentManager.fragments.filterIsInstance<T>().single()
        section.requireView().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // peek leaves the request queued for returnResult to pop; the class name check shows the
        // tap opened SearchActivity and no other page.
        val searchIntent = shadowOf(publish).peekNextStartedActivityForResult().intent
        assertEquals(SearchActivity::class.java.name, searchIntent.component!!.className)
        // The search is built from that same intent, so it sees whatever extras the section put
        // in.
        return Triple(publish, section, Robolectric.buildActivity(SearchActivity::class.java, searchIntent).setup().get())
    }

    /**
     * Requires the search to have finished itself with RESULT_OK after a pick, then hands its
     * result intent to the publish page as the answer to the request tapSection peeked at.
     */
    private fun returnResult(publish: UgcPublishActivity, search: SearchActivity) {
        assertTrue(search.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        // receiveResult looks up the request by its original intent, which
        // nextStartedActivityForResult pops here.
        shadowOf(publish).receiveResult(shadowOf(publish).nextStartedActivityForResult.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        // Runs the page's result handling and anything it posts before the caller reads the title.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun topicButtonOpensSearchWhosePickedTopicGoesIntoTheTitle() {
        // the server's UGC settings turn the topic section on
        AppSettingsManager(RuntimeEnvironment.getApplication()).applyRemoteSettings(JSONObject("{\"ugc_settings\": {\"enable_post_edit_topic\": true}}"))
        // Destructured into the publish page, the topic section and the search built over its
        // intent.
        val (publish, topicButton, search) = tapSection<UgcPublishTopicSectionFragment>()
        val root = search.window.decorView
        // Before anything is typed, the server's topic groups.
        waitFor("the topic groups") { texts(root).any { it.text.toString() == "Popular topics" } }
        // Typing food swaps the group list for the matches.
        search.findViewById<EditText>(R.id.search_input)!!.setText("food")
        // Counting only rows that start with # waits for the query's results, not the group list;
        // Trains has no food, so two rows remain.
        waitFor("the topics for the query") { texts(root).count { it.id == R.id.topic_title && it.text.startsWith("#") } == 2 }
        // Order is expected to follow the server list, Street food before Food trucks.
        assertEquals(listOf("#Street food", "#Food trucks"), texts(root).filter { it.id == R.id.topic_title }.map { it.text.toString() })

        (texts(root).first { it.text.toString() == "#Food trucks" }.parent as View).performClick()
        // The row tap above, on the title's parent, should have finished the search; returnResult
        // checks that and delivers its result.
        returnResult(publish, search)

        // The picked topic is read straight from the section's title view model, not from a view.
        assertTrue(topicButton.titleViewModel.titleBeanLiveData.value!!.title.contains("#Food trucks"))
    }

    /** Detaches and attaches the search's home list, so its view is made again over the same view model. */
    private fun remakeHomeView(search: SearchActivity): View {
        // The fragment in R.id.container holds the home list in its child manager under the tag
        // home.
        val switch = search.supportFragmentManager.findFragmentById(R.id.container)!!
        val home = switch.childFragmentManager.findFragmentByTag("home")!!
        // Detach then attach, each committed at once, destroys and rebuilds only the view; the
        // fragment instance, and with it its view model, stays.
        switch.childFragmentManager.beginTransaction().detach(home).commitNow()
        switch.childFragmentManager.beginTransaction().attach(home).commitNow()
        return home.requireView()
    }

    @Test
    fun remadeHomeListShowsTheTopicsAgain() {
        AppSettingsManager(RuntimeEnvironment.getApplication()).applyRemoteSettings(JSONObject("{\"ugc_settings\": {\"enable_post_edit_topic\": true}}"))
        // Only the search is kept, because this test never returns a result.
        val (_, _, search) = tapSection<UgcPublishTopicSectionFragment>()
        // Waiting on the first view first means the data has loaded before the view is remade.
        waitFor("the topic groups") { texts(search.window.decorView).any { it.text.toString() == "#Trains" } }
        val home = remakeHomeView(search)
        // Searching only the returned view means the old, detached tree cannot satisfy the wait.
        waitFor("the topics in the remade list") { texts(home).any { it.text.toString() == "#Trains" } }
    }

    @Test
    fun remadeHomeListShowsTheUsersAgain() {
        // Turns the mention setting on before the publish page is built, as the topic tests do
        // through remote settings.
        BuzzSettings.ugcMentionEnabled.value = true
        val (_, _, search) = tapSection<UgcPublishMentionSectionFragment>()
        waitFor("the user groups") { texts(search.window.decorView).any { it.text.toString() == "Ayu Lestari" } }
        val home = remakeHomeView(search)
        waitFor("the users in the remade list") { texts(home).any { it.text.toString() == "Ayu Lestari" } }
    }

    @Test
    fun mentionButtonOpensSearchWhosePickedUserGoesIntoTheTitle() {
        BuzzSettings.ugcMentionEnabled.value = true
        val (publish, mentionButton, search) = tapSection<UgcPublishMentionSectionFragment>()
        val root = search.window.decorView
        // People you follow is the group title from the fixture's user_groups.
        waitFor("the user groups") { texts(root).any { it.text.toString() == "People you follow" } }
        // budi matches only Budi Santoso, so the next check expects Ayu Lestari to be gone from
        // the list.
        search.findViewById<EditText>(R.id.search_input)!!.setText("budi")
        waitFor("the users for the query") { texts(root).map { it.text.toString() } .contains("Budi Santoso") }
        assertTrue(texts(root).none { it.text.toString() == "Ayu Lestari" })

        (texts(root).first { it.text.toString() == "Budi Santoso" }.parent as View).performClick()
        returnResult(publish, search)

        // The pick is expected in the mention section's title as @Budi Santoso.
        assertTrue(mentionButton.titleViewModel.titleBeanLiveData.value!!.title.contains("@Budi Santoso"))
    }
}
