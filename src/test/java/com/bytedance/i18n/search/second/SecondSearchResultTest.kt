package com.bytedance.i18n.search.second

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.search.second.topic.TopicSearchResultActivity
import com.bytedance.i18n.search.second.user.UserSearchResultActivity
import host.views
import host.waitFor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The second-level result pages ("view all" of a search's topics or users): opened with the
 * searched word, they list the stub server's topics or users for it under their title bar. A
 * sandbox of its own keeps the URL classes unloaded until the server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.second.sandbox"])
class SecondSearchResultTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{
                "topic_groups": [{"name": "Popular topics", "topics": [{"id": 302, "name": "Travel Tips"}]}],
                "user_groups": [{"name": "People", "users": [{"user_id": 100, "name": "Ayu Travels"}]}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    private fun open(page: Class<out android.app.Activity>): View {
        val intent = Intent(RuntimeEnvironment.getApplication(), page)
            .putExtra("keyword", "travel").putExtra("search_from", "search")
        return Robolectric.buildActivity(page, intent).setup().get().window.decorView
    }

    @Test
    fun viewAllPagesListTheWordsTopicsAndUsers() {
        val topics = open(TopicSearchResultActivity::class.java)
        waitFor("the topics page's rows") { texts(topics).containsAll(listOf("Topics", "#Travel Tips")) }
        val users = open(UserSearchResultActivity::class.java)
        waitFor("the users page's rows") { texts(users).containsAll(listOf("Users", "Ayu Travels")) }
    }
}
