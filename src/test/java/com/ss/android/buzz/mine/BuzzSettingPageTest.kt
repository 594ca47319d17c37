/*
 * Opens the settings page the way the profile does. It routes the setting URL from a plain
 * activity, then builds the settings activity from the intent the router started. One test seeds a
 * 1536-byte file in the cache dir, reads every visible text in the view tree and checks the shown
 * size, then confirms clearing through the dialog. The other test walks from the feedback entry to
 * the FAQ page and on to the thread page. It sends a message there and checks that the stub server
 * received it once and that the thread shows it.
 */
package com.ss.android.buzz.mine

import host.runFor
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.application.app.feedback.FeedBackActivity
import com.ss.android.application.app.feedback.MyFeedbackActivity
import id.co.quavinia.R
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServerFixture

/**
 * The profile's settings icon opens the settings page; its clear-cache entry empties the app's
 * cache, and its feedback entry opens the feedback pages, whose thread sends feedback to the stub
 * server (set before the app's start loads the URL classes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.mine.page"]) // own sandbox: the app's start runs here first
class BuzzSettingPageTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // One feedback item is served, and its content is what the thread page is expected to
            // show.
            server = StubServerFixture.start(0, "{\"feedback\": {\"items\": [{\"id\": 1, \"type\": 2, \"content\": \"Hi, how can we help?\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Collects, depth first in child order, the text of every shown TextView under v. A ViewGroup
     * adds only its children's texts, and hidden or non-text views add nothing.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.takeIf { it.isShown }?.text?.toString())

    private fun openSettings(): BuzzSettingActivity {
        val profile = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Routing does not bring the page up here. The started intent is taken from the shadow,
        // checked to name BuzzSettingActivity, and then used to build that activity.
        openUrl("//topbuzz/setting", profile)
        val intent = shadowOf(profile).nextStartedActivity
        assertEquals(BuzzSettingActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(BuzzSettingActivity::class.java, intent).setup().get()
    }

    @Test
    fun theSettingsPageShowsItsEntriesAndClearsTheCache() {
        // 1536 bytes is 1.5 KB, which is why the page is expected to show 1.50KB for the cache
        // size.
        val cached = File(RuntimeEnvironment.getApplication().cacheDir, "video.mp4").apply { writeBytes(ByteArray(1536)) }
        val page = openSettings()
        runFor(500)
        val shown = texts(page.window.decorView)
        // The full list is the failure message, so a missing entry shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Settings", "Clear cache", "1.50KB", "Feedback", "Rate us")))

        page.findViewById<View>(R.id.clear)!!.performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runFor(1500)
        assertFalse(cached.exists())
        assertEquals("0B", page.findViewById<TextView>(R.id.cache_size)!!.text.toString())
    }

    @Test
    fun theFeedbackEntryOpensTheFeedbackPagesWhoseThreadSendsFeedback() {
        val page = openSettings()
        page.findViewById<View>(R.id.feedback)!!.performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(FeedBackActivity::class.java.name, intent.component?.className)
        val faq = Robolectric.buildActivity(FeedBackActivity::class.java, intent).setup().get()
        val url = faq.contentFragment.requireArguments().getString("bundle_url")!!
        // The FAQ URL carries creator_level=0 and enter_from=mine when entered from the settings
        // page.
        assertTrue(url, url.contains("/hybrid/faq/homepage?creator_level=0&enter_from=mine"))

        faq.topMoreIcon.performClick()
        val threadIntent = shadowOf(faq).nextStartedActivity
        assertEquals(MyFeedbackActivity::class.java.name, threadIntent.component?.className)
        val thread = Robolectric.buildActivity(MyFeedbackActivity::class.java, threadIntent).setup().get()
        runFor(1000)
        assertTrue(texts(thread.window.decorView).contains("Hi, how can we help?"))

        thread.findViewById<View>(R.id.publish_btn)!!.performClick()
        // The input and send button belong to the loading dialog that the publish button opened.
        thread.loadingDialog.input.setText("The video stops at 0:10")
        thread.loadingDialog.sendButton.performClick()
        runFor(1500)
        // single() fails unless exactly one feedback message reached the server, and its content
        // must be the typed text.
        assertEquals("The video stops at 0:10", server.server.feedbackMessages().single()["content"])
        assertTrue(texts(thread.window.decorView).contains("The video stops at 0:10"))
    }
}
