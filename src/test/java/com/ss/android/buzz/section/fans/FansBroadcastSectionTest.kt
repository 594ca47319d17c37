package com.ss.android.buzz.section.fans

import android.view.View
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With the server's ugc settings turning the feed's fans broadcast on, an image card whose post has
 * a fans broadcast (fans_broadcast 1) shows the broadcast bar, and a tap on it opens the post's
 * broadcast page; a post without one shows no bar. The instrumented package gives this test a
 * sandbox of its own (the URL classes read the API base once).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.section.fans"])
class FansBroadcastSectionTest {
    @Test
    fun imageCardShowsThePostsFansBroadcast() {
        AppInit.init(RuntimeEnvironment.getApplication())
        AppSettingsManager(RuntimeEnvironment.getApplication())
            .applyRemoteSettings(JSONObject("{\"ugc_settings\": {\"enable_feed_fans_broadcast\": true}}"))
        BabeArticleNoImageCardTest.onHomeFeed(
            "[{\"cell_type\": 1, \"list_style\": 40, \"id\": 1, \"group_id\": 11, \"title\": \"Sunset\", \"author\": {\"user_id\": 7, \"name\": \"Rina\"},"
                + " \"fans_broadcast\": 1, \"fans_broadcast_link\": \"https://example.com/fans/11\"},"
                + " {\"cell_type\": 1, \"list_style\": 40, \"id\": 2, \"group_id\": 12, \"title\": \"Look\", \"author\": {\"user_id\": 8, \"name\": \"Budi\"}}]", 2
        ) { _, cards ->
            val bar = cards[0].findViewById<View>(R.id.fans_layout)!!
            assertEquals(View.VISIBLE, bar.visibility)
            assertNull(cards[1].findViewById<View>(R.id.fans_layout))
            bar.performClick()
            val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertTrue(opened.toUri(0), opened.toUri(0).contains("example.com/fans/11"))
        }
    }
}
