/*
 * Drives a full round trip in one topic's chat room against a stub server. The seeded message
 * shows with its sender; a message the app types and sends reaches the stub and appears in the
 * list; a message posted to the stub over HTTP by another session appears after polling. The topic
 * page is reached by routing from a plain host activity and building the page from the recorded
 * intent. Every wait polls the view tree, and the stub's stored messages, between looper passes,
 * and the page's lifecycle is ended in a finally block.
 */
package com.ss.android.dynamic.chatroom

import host.views
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.router.openUrl
import com.ss.android.dynamic.supertopic.topicdetail.SuperTopicDetailActivity
import id.co.quavinia.R
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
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
 * A topic whose tab has a live id (tab_style 1) shows that room's chat: the stub's messages, a sent
 * one, which the stub then holds, and what others post later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.dynamic.chatroom"]) // own sandbox
class TopicChatRoomTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Seeds one topic with search data night market whose tab points at room 701, holding
            // one message from Dewi. The later exact-list checks count on the room starting with
            // exactly this message.
            server = StubServerFixture.start(0, "{\"topics\": [{\"id\": 304, \"name\": \"Night market\", \"topic_type\": 0, " +
                "\"status\": 1, \"search_data\": \"night market\", \"stream_tab_list\": [{\"tab_name\": \"Chat\", " +
                "\"category\": \"392\", \"tab_style\": 1, \"live_id\": \"701\"}]}], " +
                "\"live_rooms\": [{\"live_id\": \"701\", \"status\": 3, \"interval\": 300, \"messages\": [" +
                "{\"message_id\": \"7011\", \"type\": 1, \"room_id\": \"701\", \"content\": \"Best satay by the station\", " +
                "\"user\": {\"user_id\": \"9001\", \"name\": \"Dewi\"}}]}]}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Recurses into each child manager, so a fragment nested inside another is still found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Unlike the other chat tests, this does not filter on visibility, so hidden views with the id
     * also count; each match is cast to TextView.
     */
    private fun texts(root: View, id: Int) = views(root).filter { it.id == id }.map { (it as TextView).text.toString() }

    /**
     * Alternates 50 ms of looper time with 50 ms of real sleep until the condition holds or time
     * runs out, then returns without failing; 8000 ms allows at most 160 passes.
     */
    private fun idleUntil(millis: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun theTopicsChatTabShowsTheRoomAndSendsAMessage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        assertTrue(openUrl("//supertopic/browser", host) { putString("extra_search_data", "night market") })
        val controller = Robolectric.buildActivity(SuperTopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        try {
            val page = controller.get()
            // The chat fragment gets its view only after the page has loaded the topic, so the
            // wait must come before requireView.
            idleUntil(8000) { fragments(page.supportFragmentManager).any { it is ChatRoomFragment && it.view != null } }
            val chat = fragments(page.supportFragmentManager).filterIsInstance<ChatRoomFragment>().single()
            val root = chat.requireView()
            idleUntil(8000) { "Best satay by the station" in texts(root, R.id.chat_content) }
            assertEquals(listOf("Best satay by the station"), texts(root, R.id.chat_content))
            assertEquals(listOf("Dewi"), texts(root, R.id.chat_user_name))
            // No publish button over a chat room.
            assertEquals(View.GONE, page.findViewById<View>(R.id.topic_detail_publish_fab)!!.visibility)

            root.findViewById<EditText>(R.id.chat_input)!!.setText("See you there")
            // The send goes to the stub in the background, so its result is awaited below rather
            // than checked at once.
            root.findViewById<View>(R.id.chat_send)!!.performClick()
            // Size 2 is the seeded message plus the one just sent. Both conditions must hold: the
            // stub storing the message and the row being shown.
            idleUntil(8000) { server.server.chatMessages("701").size == 2 && "See you there" in texts(root, R.id.chat_content) }
            // The sent message shows once, after the seeded one.
            assertEquals(listOf("Best satay by the station", "See you there"), texts(root, R.id.chat_content))
            @Suppress("UNCHECKED_CAST")
            val posted = server.server.chatMessages("701").last() as Map<String, Any>
            assertEquals("See you there", posted["content"])

            // Another user's message comes with the next polls; the user's own is not shown again.
            val talk = URL("http://localhost:${server.port()}/api/v1/live/talk").openConnection() as HttpURLConnection
            talk.requestMethod = "POST"
            talk.doOutput = true
            talk.setRequestProperty("Cookie", "sessionid=9002")
            // The body names the room and the text, and use closes the stream after writing.
            // Reading responseCode below sends the request and waits for the reply.
            talk.outputStream.use { it.write("{\"live_id\": \"701\", \"text\": \"Saving you a seat\"}".toByteArray()) }
            assertEquals(200, talk.responseCode)
            idleUntil(8000) { "Saving you a seat" in texts(root, R.id.chat_content) }
            // Three entries in this order show the other session's message appended after the
            // app's own, with the app's message not repeated.
            assertEquals(listOf("Best satay by the station", "See you there", "Saving you a seat"), texts(root, R.id.chat_content))
        } finally {
            // Ends the page's lifecycle even when an assertion fails.
            controller.pause().stop().destroy()
        }
    }
}
