/*
 * Posts a comment through the comment input's emoji panel on a plain activity. A comment list
 * fragment is added and bound to article 5, whose single seeded comment the stub serves. The input
 * is then opened in emoji mode, an emoji cell is clicked, and the sent comment is read back at the
 * top of the list. contentsOf waits for the list to hold enough items before laying it out and
 * reading every row's text.
 */
package com.ss.android.dynamic.publisher.emoji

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
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/** The comment input's emoji panel: a picked emoji goes into the comment, which is posted. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.dynamic.publisher.emoji"])
class EmojiPanelTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Seeds one comment, First!, for group 5, which the article bound below uses as both
            // its group and item id.
            server = StubServerFixture.start(0, "{\"comments\": {\"5\": ["
                + "{\"id\": 1, \"group_id\": 5, \"user_id\": 8, \"user_name\": \"Budi\", \"text\": \"First!\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun thePanelOpensForTheEmojiButtonAndAPickedEmojiIsPosted() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        val navigator = ServiceFactory.getService(CommentNavigator::class.java)
        // commitNow attaches the list fragment at once, so its list view can be looked up a few
        // lines down.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, navigator.createCommentListFragment(9, -1, -1, 0)).commitNow()
        val post = ArticleModel().apply { groupId = 5; itemId = 5 }
        // Binding the article starts loading its comments, which contentsOf then waits for.
        navigator.createCommentPresenter(activity).bind(post)
        val list = activity.requireViewById<RecyclerView>(R.id.comment_list)
        assertEquals(listOf("First!"), contentsOf(list, 1))

        // The comment bars' emoji button asks for mode 2.
        navigator.showWithActivity(activity, activity.supportFragmentManager, CommentInputArgs(), 2, null)
        // Runs posted main-thread work so the input fragment is added and its views exist.
        shadowOf(Looper.getMainLooper()).idle()
        // The input is taken to be the last fragment added, since it comes after the list.
        val input = activity.supportFragmentManager.fragments.last().requireView()
        assertEquals(View.VISIBLE, input.requireViewById<View>(R.id.emoji_board).visibility)
        val grid = input.requireViewById<RecyclerView>(R.id.emoji_recyclerview)
        grid.measure(0, 0)
        // Without a measure and layout, the grid creates no child views, and getChildAt below
        // would return null.
        grid.layout(0, 0, 720, 400)
        assertEquals(21, grid.adapter!!.itemCount)
        input.requireViewById<EditText>(R.id.et_comment).setText("Nice ")
        // Puts the cursor at 5, the end of "Nice ", so the picked emoji is inserted at the end of
        // the text.
        input.requireViewById<EditText>(R.id.et_comment).setSelection(5)
        grid.getChildAt(1).performClick()
        // The second cell's emoji lands right after the text and its trailing space.
        assertEquals("Nice \uD83D\uDE02", input.requireViewById<EditText>(R.id.et_comment).text.toString())

        input.requireViewById<View>(R.id.tv_send).performClick()
        // The new comment is expected above the seeded one.
        assertEquals(listOf("Nice \uD83D\uDE02", "First!"), contentsOf(list, 2))
        controller.destroy()
    }

    /**
     * Waits up to 20 s of real time for the adapter to reach count items, idling the main looper
     * every 20 ms. On timeout it goes on and reads whatever rows exist, leaving the caller's
     * assertion to fail.
     */
    private fun contentsOf(list: RecyclerView, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        // A tall layout lets the list create a row for each of these few items, so childCount
        // matches what was loaded.
        list.layout(0, 0, 320, 2000)
        // Each row must contain ss_content, or requireViewById throws.
        return (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.ss_content).text.toString() }
    }
}
