/*
 * Opens topic 501 three times against a stub server shared by the class and reads the name from
 * the page head. Between the second and third opens, the server is restarted on the same port with
 * a renamed topic. The third open still showing the old name proves the answer came from the
 * cache. Each test turns the launcher optimization on through the settings model, and reset() puts
 * the defaults back afterwards.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache

import host.idleFor
import host.views
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.topic.general.impl.settings.TopicDetailSettingsImpl
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicCallbackRegistry
import com.bytedance.i18n.business.topic.general.service.detailsettings.TopicDetailSettingsConfig
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import id.co.quavinia.R
import org.junit.After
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
 * With the topic launch optimization on for type 3 (enable_topic_launcher_optimized), the topic
 * page's info_v2 answers are kept in TopicCache, and an open within the expiry window after a
 * read of the cached entry shows the cached topic without asking the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.business.topic.framework.repository"]) // own sandbox
class TopicCacheTest {
    companion object {
        /**
         * Set in startServer, replaced in the middle of a test by a server on the same port, and
         * closed once after the class.
         */
        private lateinit var server: StubServerFixture

        /**
         * The answer always has id 501, the id each open asks for; only the name varies between
         * servers.
         */
        private fun topicJson(name: String) = "{\"topics\": [{\"id\": 501, \"name\": \"$name\", \"description\": \"Stalls.\", \"views_count\": 12, \"topic_type\": 0, \"status\": 1, \"search_data\": \"street food\"}]}"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the fixture choose a port; the test later reads it back with port() to
            // restart on the same address.
            server = StubServerFixture.start(0, topicJson("Street food"))
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Casts the registry to the implementation to reach its model; any other implementation fails
     * here with a ClassCastException.
     */
    private fun settings() = ServiceFactory.get(TopicCallbackRegistry::class.java) as TopicDetailSettingsImpl

    @After
    fun reset() {
        // Restores the default config so the launcher scope set by a test does not carry into the
        // next one.
        settings().getModel().setValue(TopicDetailSettingsConfig())
    }

    /**
     * Routes to the topic page from a fresh host, builds the started activity, and polls in 200 ms
     * idles for up to 10 s. It returns as soon as exactly one tv_topic_name view exists; on
     * timeout it fails with every TextView's text and the loading view's visibility.
     */
    private fun openTopicName(): String {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // openUrl returns true here only when the route resolves, and the topic_id extra selects
        // topic 501.
        assertTrue(openUrl("//supertopic/browser", host) { putLong("topic_id", 501L) })
        val page = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val end = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < end) {
            idleFor(200)
            // singleOrNull yields null both for no match and for several, so either case keeps the
            // loop polling.
            views(page.window.decorView).filter { it.id == R.id.tv_topic_name }.map { (it as TextView).text.toString() }.singleOrNull()?.let { return it }
        }
        throw AssertionError("no topic head: " + views(page.window.decorView).filterIsInstance<TextView>().map { it.text } +
            " loading=" + (views(page.window.decorView).firstOrNull { it.id == R.id.topic_loading }?.visibility))
    }

    @Test
    fun aTopicOpenedAgainShowsItsCachedInfo() {
        // Scope [3] turns the optimization on for type 3 only.
        settings().getModel().setValue(TopicDetailSettingsConfig(launcherOptimizedScope = listOf(3)))
        assertEquals("Street food", openTopicName())
        // the first read of the cached entry starts its expiry window and counts as expired
        assertEquals("Street food", openTopicName())

        // Reusing the port keeps the address the page asks unchanged, so only the name in the
        // answer differs.
        val port = server.port()
        server.close()
        server = StubServerFixture.start(port, topicJson("Renamed on the server"))
        // The server now says "Renamed on the server", so seeing "Street food" means the page
        // showed the cached entry.
        assertEquals("Street food", openTopicName())
    }
}
