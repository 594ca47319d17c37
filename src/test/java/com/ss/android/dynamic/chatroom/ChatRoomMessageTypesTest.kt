/*
 * Opens a topic's chat room against a stub server and checks how two kinds of stream message are
 * drawn. One message carries text and a 640 x 480 image; the other carries an attachment with a
 * title, text and button text. The stub starts once for the class and closes after it, and each
 * test first gives the app a native library folder. The test routes from a plain host activity to
 * the topic page and builds that page from the recorded intent. It then polls the view tree until
 * the chat fragment and its rows appear, reading rows only through visible views that carry a
 * given id.
 */
package com.ss.android.dynamic.chatroom

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.openUrl
import com.facebook.drawee.view.SimpleDraweeView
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
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A topic's chat room shows an image message (its text over the picture) and a card message (the
 * attachment's title, text and button) from the stream, each under its sender.
 */
@RunWith(RobolectricTestRunner::class)
// Own sandbox, not TopicChatRoomTest's: the app reads its API base (UrlConstants) once per sandbox,
// so a sandbox shared with another stub server's test keeps that closed server's address.
@Config(instrumentedPackages = ["com.ss.android.dynamic.chatroom.binder"])
class ChatRoomMessageTypesTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Seeds one topic whose search data matches the route's extra and whose single tab
            // points at live room 702. That room holds two messages in order: 7021 with content
            // and one image, then 7022 with an attachment from a sender named Host. The card is
            // the room's last message, so it is the one the test finds first.
            server = StubServerFixture.start(0, "{\"topics\": [{\"id\": 305, \"name\": \"Night market\", \"topic_type\": 0, " +
                "\"status\": 1, \"search_data\": \"night market\", \"stream_tab_list\": [{\"tab_name\": \"Chat\", " +
                "\"category\": \"392\", \"tab_style\": 1, \"live_id\": \"702\"}]}], " +
                "\"live_rooms\": [{\"live_id\": \"702\", \"status\": 3, \"interval\": 300, \"messages\": [" +
                "{\"message_id\": \"7021\", \"type\": 2, \"room_id\": \"702\", \"content\": \"Tonight's queue\", " +
                "\"images\": [{\"url_list\": [{\"url\": \"http://localhost:1/queue.jpg\"}], \"width\": 640, \"height\": 480}], " +
                "\"user\": {\"user_id\": \"9001\", \"name\": \"Dewi\"}}, " +
                "{\"message_id\": \"7022\", \"type\": 5, \"room_id\": \"702\", \"attachment\": {\"title\": \"Night market map\", " +
                "\"content\": \"Every stall on one page\", \"button_text\": \"Open\", \"jump_url\": \"//supertopic/browser?topic_id=305\"}, " +
                "\"user\": {\"user_id\": \"9003\", \"name\": \"Host\", \"level\": 1}}]}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Runs once after every test in the class, so all of them share the one stub.
            server.close()
        }
    }

    /** An installed app has a native library folder, which Fresco's SoLoader reads. */
    @Before
    fun giveTheAppItsNativeLibraryFolder() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        // Only an unset folder is replaced, so a value already present is kept; the new folder is
        // a fresh, empty temp directory.
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = Files.createTempDirectory("lib").toString()
        }
    }

    /**
     * Flattens a view tree depth first, root before its children: a frame holding a list with two
     * rows yields frame, list, row one and its descendants, then row two and its descendants.
     */
    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Collects every fragment and recurses into each child manager, so a fragment nested inside
     * another fragment is still found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Keeps only views whose own visibility is VISIBLE, so a visible view inside a gone parent
     * still counts. Every matched view is cast to TextView, so this id on any other view type
     * throws.
     */
    private fun texts(root: View, id: Int) = views(root).filter { it.id == id && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() }

    /**
     * Each pass advances the main looper by 50 ms of clock time and then sleeps 50 ms of real
     * time, letting background work such as the stub's HTTP replies reach the main thread. On
     * timeout it returns without failing and leaves the next assertion to report the problem; 8000
     * ms allows at most 160 passes.
     */
    private fun idleUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun theRoomShowsImageAndCardMessages() {
        // Serves only as a launcher: activities it starts are recorded, not run, so the detail
        // page is built below from the recorded intent.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(openUrl("//supertopic/browser", host) { putString("extra_search_data", "night market") })
        val controller = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        try {
            val page = controller.get()
            // The chat fragment is created and gets its view only after the page has loaded the
            // topic, which is why this wait comes before requireView.
            idleUntil(8000) { fragments(page.supportFragmentManager).any { it is ChatRoomFragment && it.view != null } }
            // single() fails unless exactly one chat fragment is in the tree.
            val root = fragments(page.supportFragmentManager).filterIsInstance<ChatRoomFragment>().single().requireView()
            // The card's title appearing is the signal that the stream's messages have been bound
            // to rows.
            idleUntil(8000) { "Night market map" in texts(root, R.id.tv_title) }

            assertTrue("Host" in texts(root, R.id.chat_user_name))
            // Comparing whole lists also proves that no other visible row uses tv_content or
            // tv_button.
            assertEquals(listOf("Every stall on one page"), texts(root, R.id.tv_content))
            assertEquals(listOf("Open"), texts(root, R.id.tv_button))

            // The list keeps its newest message in sight; the image message is the one before.
            root.findViewById<RecyclerView>(R.id.chat_list)!!.scrollToPosition(0)
            // Scrolling only requests a new layout; the row at position 0 is bound on later looper
            // passes.
            idleUntil(2000) { "Tonight's queue" in texts(root, R.id.tv_chat_content) }
            assertTrue("Dewi" in texts(root, R.id.chat_user_name))
            assertEquals(listOf("Tonight's queue"), texts(root, R.id.tv_chat_content))
            // single() requires the image row to be the only place in the room with a drawee view.
            // With a row 720 wide, the height check below expects 720 * 480 / 640 = 540, using
            // integer division.
            val image = views(root).filterIsInstance<SimpleDraweeView>().single()
            assertEquals(View.VISIBLE, image.visibility)
            // 640 x 480 keeps its shape in the row.
            assertEquals(image.layoutParams.width * 480 / 640, image.layoutParams.height)
        } finally {
            // Runs even when an assertion fails, taking the page through pause, stop and destroy
            // before the next test.
            controller.pause().stop().destroy()
        }
    }
}
