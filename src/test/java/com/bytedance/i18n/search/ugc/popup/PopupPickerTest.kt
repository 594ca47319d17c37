/*
 * Shows each of the publisher's two pickers in a bare host and types a word into it through
 * TopicUserProvider. A result row is then tapped, and the pick is read back from the provider's
 * live data. The fragments come from the feature module's fragment factory, found through
 * ServiceFactory: createFragment gives the topic picker and createChildFragment the user picker.
 * The shared pick helper waits for the picker's home group title, then for the word's results to
 * replace it.
 */
package com.bytedance.i18n.search.ugc.popup

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.FeatureModuleProvider
import com.ss.android.buzz.TopicUserProvider
import host.waitFor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The publisher's popup pickers (search module's fragment factory, styles 9 and 8): the server's
 * topics or users for a typed word, and the pick handed back through TopicUserProvider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.ugc.popup.sandbox"])
class PopupPickerTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The tests search "food" and "budi" and tap "#Food trucks" (id 303) and "Budi
            // Santoso", the values the assertions read back.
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
     * Returns the shown TextViews themselves, not their texts, so callers can both match text and
     * reach a view's parent for the tap.
     */
    private fun texts(view: View, out: MutableList<TextView> = ArrayList()): List<TextView> {
        if (view is TextView && view.isShown) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    /** Shows the picker in a host page, types [word] through the provider and taps [pick]. */
    private fun pick(create: (com.ss.android.buzz.FragmentFactory) -> Fragment, group: String, word: String, pick: String): TopicUserProvider {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The factory is looked up as a service, and create chooses which of its fragments is
        // shown.
        val picker = create(ServiceFactory.getService(FeatureModuleProvider::class.java).getFragmentFactory())
        // commitNow attaches the picker synchronously, so its view exists before the waits begin.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).commitNow()
        val root = host.window.decorView
        // A group title from the server's groups marks the picker's home state before any word is
        // typed.
        waitFor("the home groups") { texts(root).any { it.text.toString() == group } }
        val provider = ServiceFactory.getService(TopicUserProvider::class.java)
        provider.search(host, word)
        // Both conditions are needed: the home list can also show the picked name, so the group
        // title being gone shows the tapped row belongs to the results.
        waitFor("the results for the word") { texts(root).any { it.text.toString() == pick } && texts(root).none { it.text.toString() == group } }
        (texts(root).first { it.text.toString() == pick }.parent as View).performClick()
        // The same provider is returned so the test reads the live data that the tap set.
        return provider
    }

    @Test
    fun topicPickerHandsThePickedTopicBack() {
        val provider = pick({ it.createFragment(Bundle()) }, "Popular topics", "food", "#Food trucks")
        // 303 is the id of "Food trucks" in the canned topics.
        assertEquals(303L, provider.topicLiveData.value!!.id)
    }

    @Test
    fun userPickerHandsThePickedUserBack() {
        val provider = pick({ it.createChildFragment(Bundle()) }, "People you follow", "budi", "Budi Santoso")
        // The user pick is checked by name, "Budi Santoso" being user 101.
        assertEquals("Budi Santoso", provider.userLiveData.value!!.name)
    }
}
