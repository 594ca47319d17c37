/*
 * Checks the comment and like list fragments that CommentNavigator creates, against a stub server.
 * The server holds two comments and two likers for post 5, and a non-list value for post 6. Each
 * test adds a fragment to the activity's content and waits in rowsOf until the RecyclerView
 * adapter holds the expected count. rowsOf then renders each laid-out row as "name: content
 * (tag)". The tests cover loading through a bound presenter, posting a comment that lands on top,
 * the error tip for a bad payload, like lists with and without restriction, and the stay-time
 * event sent when the activity pauses.
 */
package com.ss.android.buzz.comment.list

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.framework.tracker.TrackerManager
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import org.junit.AfterClass
import org.json.JSONObject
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
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The URL classes read the API base once, when they load: the stub server is set first, and the
 * extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.comment.list"])
class CommentListFragmentTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Post 6's comments are a string instead of an array, so loading them fails. User 9,
            // Ayu, matches the 9 passed to the fragments, and her rows carry the Author tag.
            server = StubServerFixture.start(0, "{\"comments\": {\"6\": \"not a list\", \"5\": ["
                    + "{\"id\": 2, \"group_id\": 5, \"user_id\": 9, \"user_name\": \"Ayu\", \"text\": \"Lovely\"},"
                    + "{\"id\": 1, \"group_id\": 5, \"user_id\": 8, \"user_name\": \"Budi\", \"text\": \"First!\"}]},"
                    + " \"likes\": {\"5\": [{\"user_id\": 8, \"name\": \"Budi\"}, {\"user_id\": 9, \"name\": \"Ayu\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theBoundPostsCommentsLoadAndAPostedCommentComesInOnTop() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navigator = ServiceFactory.getService(CommentNavigator::class.java)
        val presenter = navigator.createCommentPresenter(activity)
        // As the detail page's comment tab: the post comes from the page's presenter, not the ids.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navigator.createCommentListFragment(9, -1, -1, 0)).commitNow()
        // commentNum starts at 2 so the test can check that it rises to 3 after posting.
        val post = ArticleModel().apply { groupId = 5; itemId = 5; commentNum = 2 }
        presenter.bind(post)
        val list = activity.requireViewById<RecyclerView>(R.id.comment_list)
        // Rows keep server order, Ayu's id 2 before Budi's id 1.
        assertEquals(listOf("Ayu: Lovely (Author)", "Budi: First!"), rowsOf(list, 2))

        // The detail page's comment bar opens the input; its post button posts through the presenter.
        navigator.showCommentInput(activity, activity.supportFragmentManager, CommentInputArgs().apply { hint = "Say" })
        shadowOf(Looper.getMainLooper()).idle()
        // The input dialog is the last fragment added, and its view holds the edit text and send
        // button.
        val input = activity.supportFragmentManager.fragments.last().requireView()
        input.requireViewById<EditText>(R.id.et_comment).setText("  Nice one ")
        input.requireViewById<View>(R.id.tv_send).performClick()
        // The new row comes first, trimmed to "Nice one", shown under "user 0" with the Me tag.
        assertEquals("user 0: Nice one (Me)", rowsOf(list, 3).first())
        assertEquals(3, post.commentNum)
    }

    @Test
    fun aFailedLoadSaysSoAndARestrictedPostShowsNoLikers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navigator = ServiceFactory.getService(CommentNavigator::class.java)
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navigator.createCommentFragment(6)).commitNow()
        val tip = activity.requireViewById<TextView>(R.id.comment_list_tip)
        // Polls for up to 20 s until the tip becomes visible, pumping the main looper so the
        // failed load can reach the UI.
        val deadline = System.currentTimeMillis() + 20_000
        while (tip.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(activity.getString(R.string.comment_list_error), tip.text.toString())

        // Both like lists are for post 5 with 9 as the author. Only the third argument differs,
        // and the list given true is expected to show the restricted tip and no rows.
        val likers = navigator.createLikeListFragment(5, 9, false)
        val hidden = navigator.createLikeListFragment(5, 9, true)
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, likers).commitNow()
        // Liker rows have no content view, so the middle part is empty, and the list keeps server
        // order, Budi then Ayu.
        assertEquals(listOf("Budi: ", "Ayu:  (Author)"), rowsOf(likers.requireView().requireViewById(R.id.comment_list), 2))
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, hidden).commitNow()
        assertEquals(activity.getString(R.string.like_list_restricted),
            hidden.requireView().requireViewById<TextView>(R.id.comment_list_tip).text.toString())
        assertEquals(0, hidden.requireView().requireViewById<RecyclerView>(R.id.comment_list).childCount)
    }

    @Test
    fun leavingTheCommentAreaReportsHowLongItWasLookedAt() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ServiceFactory.getService(CommentNavigator::class.java).createCommentFragment(5)).commitNow()
        // Waits for both rows so the fragment has finished loading before the stay time starts to
        // count.
        rowsOf(activity.requireViewById(R.id.comment_list), 2)
        val stays = LinkedBlockingQueue<JSONObject>()
        // Only comment_stay_page events are kept, and the blocking queue lets the test wait for
        // the event whichever thread sends it.
        val listener = TrackerManager.EventListener { name, json -> if (name == "comment_stay_page") stays.add(json) }
        TrackerManager.getInstance().addEventListener(listener)
        try {
            // Advancing the looper clock by 3 s makes the reported stay at least 3000 ms when the
            // activity pauses on the next line.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            controller.pause()
            val stay = stays.poll(10, TimeUnit.SECONDS)!!
            assertEquals("comment_area", stay.getString("comment_view_position"))
            assertTrue(stay.getLong("stay_time") >= 3000)
        } finally {
            TrackerManager.getInstance().removeEventListener(listener)
        }
    }

    /**
     * Polls for up to 20 s until the adapter has at least count items, idles once more, and lays
     * the list out at 320 by 2000 so its rows become child views. It returns whatever rows are
     * laid out, which may differ from count after a timeout.
     */
    private fun rowsOf(list: RecyclerView, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            // The tag is appended in parentheses only when ss_tag is visible, for example "
            // (Author)".
            val tag = row.requireViewById<TextView>(R.id.ss_tag).takeIf { it.visibility == View.VISIBLE }?.let { " (${it.text})" } ?: ""
            // a comment row names its writer in a NameIconView, a liker's row in a plain TextView
            val name = row.requireViewById<View>(R.id.ss_user).let { if (it is NameIconView) it.getNameTextView() else it as TextView }
            // A row without ss_content gets an empty middle part, as in "Budi: ".
            name.text.toString() + ": " + (row.findViewById<TextView>(R.id.ss_content)?.text ?: "") + tag
        }
    }
}
