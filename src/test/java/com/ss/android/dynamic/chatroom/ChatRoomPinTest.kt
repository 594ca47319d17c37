/*
 * Checks the pin list over a chat room on two topics that share one stub server. Room 702 holds a
 * link message from the sender named Match desk followed by a plain message from Dewi; room 703
 * holds a single two-line message from Match desk. Each test routes from a plain host activity to
 * the topic page by search data and builds the page from the recorded intent. It then waits for
 * the chat fragment's view and for a pin title, and reads only the pin list's own rows. Teardown
 * runs in a finally block, so a failed assertion still ends the page's lifecycle.
 */
package com.ss.android.dynamic.chatroom

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.router.openUrl
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import id.co.quavinia.R
import java.nio.file.Files
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServerFixture

/**
 * A chat room pins its host's latest message over the list: a host's link message shows in the
 * pin list under the host's name, with its "Link" tag; a viewer's message is not pinned.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(instrumentedPackages = ["com.ss.android.dynamic.chatroom.sandbox"]) // own sandbox: no other test's app state
class ChatRoomPinTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Topics 306 and 307 are reached by the search data derby and final and point at rooms
            // 702 and 703. In 702, Dewi's message comes after the link message, so a pin showing
            // Match desk proves the newest message overall is not simply pinned. The doubled
            // backslash leaves a JSON escape, so the 703 message's content holds a real newline.
            server = StubServerFixture.start(0, "{\"topics\": [{\"id\": 306, \"name\": \"Derby\", \"topic_type\": 0, " +
                "\"status\": 1, \"search_data\": \"derby\", \"stream_tab_list\": [{\"tab_name\": \"Chat\", " +
                "\"category\": \"392\", \"tab_style\": 1, \"live_id\": \"702\"}]}, {\"id\": 307, \"name\": \"Final\", \"topic_type\": 0, " +
                "\"status\": 1, \"search_data\": \"final\", \"stream_tab_list\": [{\"tab_name\": \"Chat\", " +
                "\"category\": \"392\", \"tab_style\": 1, \"live_id\": \"703\"}]}], " +
                "\"live_rooms\": [{\"live_id\": \"702\", \"status\": 3, \"interval\": 300, \"messages\": [" +
                "{\"message_id\": \"7021\", \"type\": 7, \"room_id\": \"702\", \"content\": \"Match preview\", " +
                "\"link\": {\"url\": \"//supertopic/browser?topic_id=306\", \"title\": \"Read the preview\"}, " +
                "\"user\": {\"user_id\": \"9101\", \"name\": \"Match desk\", \"level\": 2}}, " +
                "{\"message_id\": \"7022\", \"type\": 1, \"room_id\": \"702\", \"content\": \"Arema press high\", " +
                "\"user\": {\"user_id\": \"9001\", \"name\": \"Dewi\"}}]}, " +
                "{\"live_id\": \"703\", \"status\": 3, \"interval\": 300, \"messages\": [" +
                "{\"message_id\": \"7031\", \"type\": 1, \"room_id\": \"703\", \"content\": \"Goal!\\nArema lead\", " +
                "\"user\": {\"user_id\": \"9101\", \"name\": \"Match desk\", \"level\": 2}}]}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Closes the stub once both tests, which share it, have run.
            server.close()
        }
    }

    /** An installed app has a native library folder, which Fresco's SoLoader reads. */
    @Before
    fun giveTheAppItsNativeLibraryFolder() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        // Only an unset folder is replaced, with a fresh, empty temp directory, so a value already
        // set is kept.
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = Files.createTempDirectory("lib").toString()
        }
    }

    /**
     * Flattens depth first: the root comes first, then each child followed by its own descendants.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Recurses into child managers, so fragments nested inside other fragments are included.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Filters on each view's own visibility only and casts every match to TextView, so a matching
     * id on a non-text view would throw.
     */
    private fun texts(root: View, id: Int) = views(root).filter { it.id == id && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }

    /**
     * Alternates 50 ms of looper time with a 50 ms real sleep so replies from background threads
     * can be posted. On timeout it returns quietly and the following assertion reports the
     * failure; 20000 ms allows at most 400 passes.
     */
    private fun idleUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun theHostsLinkIsPinned() {
        // The host only records the activity start; the page is built from that intent below.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(openUrl("//supertopic/browser", host) { putString("extra_search_data", "derby") })
        val controller = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        try {
            val page = controller.get()
            // Waits for the chat fragment to be created and given a view, which happens only after
            // the topic has loaded.
            idleUntil(20000) { fragments(page.supportFragmentManager).any { it is ChatRoomFragment && it.view != null } }
            val root = fragments(page.supportFragmentManager).filterIsInstance<ChatRoomFragment>().single().requireView()
            // Reading texts under this view keeps rows of the main chat list, which use the same
            // ids, out of the checks.
            val pin = root.findViewById<View>(R.id.chat_pin_list)!!
            // A pin title appears once the pin list has been bound.
            idleUntil(20000) { texts(pin, R.id.pin_title).isNotEmpty() }

            // Exactly one title is expected, so Dewi's message must add no pin row.
            assertEquals(listOf("Match desk"), texts(pin, R.id.pin_title))
            val line = texts(pin, R.id.tv_chat_content).single()
            // The line doubles as the failure message, so a failing run shows what the pin row
            // held; the check accepts the tag anywhere after the content.
            assertTrue(line, line.startsWith("Match preview") && line.contains("Link"))
        } finally {
            controller.pause().stop().destroy()
        }
    }

    @Test
    fun aHostsShortTwoLineMessageIsPinnedWhole() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The search data final routes to topic 307 and so to room 703.
        assertTrue(openUrl("//supertopic/browser", host) { putString("extra_search_data", "final") })
        val controller = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        try {
            val page = controller.get()
            idleUntil(20000) { fragments(page.supportFragmentManager).any { it is ChatRoomFragment && it.view != null } }
            // Only the pin list is kept; the rest of the room is not checked in this test.
            val pin = fragments(page.supportFragmentManager).filterIsInstance<ChatRoomFragment>().single().requireView().findViewById<View>(R.id.chat_pin_list)!!
            idleUntil(20000) { texts(pin, R.id.pin_title).isNotEmpty() }

            val line = texts(pin, R.id.tv_chat_content).single()
            // startsWith on both lines joined by the newline fails if the pin row stops at the
            // first line.
            assertTrue(line, line.startsWith("Goal!\nArema lead"))
        } finally {
            // Ends the page's lifecycle whether or not the assertions passed.
            controller.pause().stop().destroy()
        }
    }
}
