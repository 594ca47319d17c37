/*
 * Exercises CommentViewModel and CommentRepository against a stub server holding comments for two
 * posts. Each view-model test binds an ArticleModel and starts a load. It then polls with waitFor,
 * which pumps the main looper, until the LiveData published by the view model holds a value. The
 * tests check how a root comment and its replies are ordered in the list and on the reply page,
 * where a posted reply lands and how it changes the parent's reply count. The last test calls the
 * repository directly and awaits its deferred result.
 */
package com.ss.android.buzz.comment.framework

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.input.CommentContent
import kotlinx.coroutines.runBlocking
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

/**
 * The comment pages' view model against the stub server: a post's comments with each reply under
 * its comment, a comment's replies, and a reply posted from the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.comment.framework"]) // own sandbox
class CommentViewModelTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Post 7 has root comment 10 with two replies, id 12 listed before id 11. Post 9 has a
            // single comment 20 with no replies.
            server = StubServerFixture.start(0, "{\"comments\": {\"7\": ["
                + "{\"id\": 12, \"group_id\": 7, \"text\": \"second\", \"reply_to_comment_id\": 10},"
                + "{\"id\": 11, \"group_id\": 7, \"text\": \"first\", \"reply_to_comment_id\": 10},"
                + "{\"id\": 10, \"group_id\": 7, \"text\": \"root\", \"reply_count\": 2}],"
                + "\"9\": [{\"id\": 20, \"group_id\": 9, \"text\": \"question\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Polls done every 20 ms for up to five seconds, idling the main looper each time so posted
     * LiveData updates get delivered. It returns quietly on timeout, leaving the next assertion to
     * fail.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun commentsLoadWithTheirRepliesAndAPostedReplyGoesUnderItsComment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity).get(CommentViewModel::class.java)
        viewModel.bindData(ArticleModel().apply { groupId = 7; itemId = 7 })
        viewModel.loadCommentList()
        waitFor { viewModel.getCommentListData().value != null }
        val list = viewModel.getCommentListData().value!!
        fun texts() = list.items.map { (it as CommentItem).comment.text }
        // The server sends 12, 11, 10, yet the list puts the root first and then its replies in
        // server order: root, second, first.
        assertEquals(listOf("root", "second", "first"), texts())

        val root = (list.items[0] as CommentItem).comment
        viewModel.loadReplies(root)
        waitFor { viewModel.getDetailDataMap()[10L]?.value != null }
        // The reply page orders the same two replies the other way round, id 11 then id 12.
        assertEquals(listOf("first", "second"), viewModel.getDetailDataMap()[10L]!!.value!!.replies.map { it.text })

        // Setting the parent first makes the posted comment a reply to comment 10.
        viewModel.setParentComment(root)
        viewModel.postComment(CommentContent("  thanks "), null)
        // Waits until the reply is the fourth row and its sendState reaches 0. The text "  thanks
        // " arrives trimmed to "thanks".
        waitFor { texts().size == 4 && (list.items[3] as CommentItem).comment.sendState == 0 }
        val reply = (list.items[3] as CommentItem).comment
        assertEquals(listOf("root", "second", "first", "thanks"), texts())
        assertEquals(10L, reply.replyToCommentId)
        // The reply ends up with an id above zero, and the parent's count moves from the server's
        // 2 to 3.
        assertEquals(true, reply.id > 0)
        assertEquals(3, root.replyCount)
    }

    @Test
    fun aReplyPostedOnTheReplyPageShowsThere() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity).get(CommentViewModel::class.java)
        viewModel.bindData(ArticleModel().apply { groupId = 9; itemId = 9 })
        viewModel.loadCommentList()
        waitFor { viewModel.getCommentListData().value != null }
        val root = (viewModel.getCommentListData().value!!.items[0] as CommentItem).comment
        // fetchComment fills the detail map entry for id 20, and the poll waits for that entry
        // before posting.
        viewModel.fetchComment(root)
        waitFor { viewModel.getDetailDataMap()[20L]?.value != null }

        viewModel.setParentComment(root)
        viewModel.postComment(CommentContent("hello"), null)
        // The posted reply is looked for in comment 20's detail entry, which is what the reply
        // page shows.
        fun replies() = viewModel.getDetailDataMap()[20L]!!.value!!.replies.map { it.text }
        waitFor { replies().isNotEmpty() }
        assertEquals(listOf("hello"), replies())
    }

    @Test
    fun aCommentWithAGifIsPostedWithTheGif() {
        val result = runBlocking {
            // Posts to group and item 8 with a GIF url, key g1 and a 220 by 220 size. Only the
            // returned serverComment's image url is checked.
            CommentRepository().postComment(8, 8, 0, "nice", "http://localhost/g.gif", emptyList(), null, false,
                "g1", null, 220, 220, null, null, null, null, null)!!.await()
        }
        assertEquals("http://localhost/g.gif", result.serverComment?.imageUrl)
    }
}
