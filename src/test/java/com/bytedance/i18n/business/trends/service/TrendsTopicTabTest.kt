/*
 * Saves the server's topic category as the home second tab, starts the main page from a launcher
 * intent, taps the topic tab and waits until both of the stub server's hot words are on screen.
 * The stub server runs once for the whole class and is closed after its last test. The main page
 * is destroyed at the end of the test.
 */
package com.bytedance.i18n.business.trends.service

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.category.CategoryItem
import com.ss.android.buzz.settings.IHomeLocalSettings
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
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
 * With the server's second tab the topic category (639, kept by the category request in the home
 * settings), the main page's topic tab shows the trends page that the bound TrendsEntryService
 * creates, with the server's trends. A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.trends.service.sandbox"])
class TrendsTopicTabTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The answer holds the tab list, the trends list and the list template; the template's
            // list field names the trends key, and its item field refers to each entry's text and
            // heat.
            server = StubServerFixture.start(0, """{
                "tabs": {"topic": [{"category": "639", "name": "Topic"}]},
                "hot_words": {"trends": [{"text": "street food jakarta", "id": 401, "heat": 5200}, {"text": "train tickets", "id": 402, "heat": 3100}]},
                "lynx_templates": {"lynx_trends/trends_list": {"title": "Trending now", "list": "trends", "item": "{{text}} ({{heat}})"}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    @Test
    fun topicTabListsTheServersTrends() {
        // Saved before the main page is built, so the category is in place from the page's first
        // start.
        ServiceLocator.getService(IHomeLocalSettings::class).setSecondTabCategory(CategoryItem("639", "Topic"))
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, BuzzMainActivity::class.java.name)
        val controller = Robolectric.buildActivity(BuzzMainActivity::class.java, main).setup()
        // Runs the work posted to the main looper during start-up before the tab view is looked up
        // and tapped.
        shadowOf(Looper.getMainLooper()).idle()
        val root = controller.get().window.decorView
        root.findViewById<View>(R.id.buzz_tab_id_topic)!!.performClick()
        // Matched with contains, so extra text the item template adds around a word does not fail
        // the check.
        waitFor("the server's trends") { texts(root).any { it.contains("street food jakarta") } && texts(root).any { it.contains("train tickets") } }
        controller.destroy()
    }
}
