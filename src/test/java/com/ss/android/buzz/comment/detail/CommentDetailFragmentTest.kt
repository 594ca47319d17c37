/*
 * Covers the comment reply page and the comment list dialog against one stub server shared by the
 * whole class. Each test builds its own FragmentActivity and gets pages from the CommentNavigator
 * service. createCommentFragment(5, 1) opens the replies to comment 1 on post 5, while post 6's
 * comments are a string, so its load fails. rowsOf idles the main looper and lays out a
 * RecyclerView until a condition holds, turning rows into text, and openListDialog binds post 5
 * and shows the list dialog.
 */
package com.ss.android.buzz.comment.detail

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentContext
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.comment.framework.CommentViewModel
import com.ss.android.buzz.comment.list.model.CommentListModel
import com.ss.android.application.app.core.ArticleDbManager
import com.ss.android.uilib.nameicon.NameIconView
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

/**
 * The URL classes read the API base once, when they load: the stub server is set first, and the
 * extra instrumented package gives this test a sandbox of its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.comment.detail"])
class CommentDetailFragmentTest {
    companion object {
        /**
         * Set in startServer before any test runs, and closed in stopServer after all of them.
         */
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets the stub choose its port. Comment 1 (Budi) has two likers (Ayu, Citra),
            // two replies (ids 3 and 4) and digg_count 2. Comment 2 is top-level with no replies,
            // and post 6 maps to a string so its list load fails.
            server = StubServerFixture.start(0, "{\"comment_likes\": {\"1\": [{\"user_id\": 9, \"name\": \"Ayu\"}, {\"user_id\": 7, \"name\": \"Citra\"}]},"
                    + "\"comments\": {\"6\": \"not a list\", \"5\": ["
                    + "{\"id\": 4, \"group_id\": 5, \"user_id\": 7, \"user_name\": \"Citra\", \"text\": \"Agreed\", \"reply_to_comment_id\": 1},"
                    + "{\"id\": 3, \"group_id\": 5, \"user_id\": 9, \"user_name\": \"Ayu\", \"text\": \"Thanks\", \"reply_to_comment_id\": 1},"
                    + "{\"id\": 2, \"group_id\": 5, \"user_id\": 9, \"user_name\": \"Ayu\", \"text\": \"Lovely\"},"
                    + "{\"id\": 1, \"group_id\": 5, \"user_id\": 8, \"user_name\": \"Budi\", \"text\": \"First!\", \"reply_count\": 2, \"digg_count\": 2}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun theReplyPageShowsTheCommentAndItsReplies() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opens the replies to comment 1 on post 5.
        val page = ServiceFactory.getService(CommentNavigator::class.java).createCommentFragment(5, 1)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().requireViewById<RecyclerView>(R.id.comment_list)
        // The parent row comes first, then its replies by ascending id (3, then 4), although the
        // stub lists them newest first. Comment 2 is left out because it replies to nothing.
        assertEquals(listOf("Budi: First!", "Ayu: Thanks", "Citra: Agreed"), rowsOf(list) { it.size >= 3 })
        // The title counts comment 1's reply_count of 2.
        assertEquals("2 replies", page.requireView().requireViewById<TextView>(R.id.title_text).text.toString())
    }

    @Test
    fun aCommentsLikeCountListsItsLikers() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ServiceFactory.getService(CommentNavigator::class.java).createCommentFragment(5, 1)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().requireViewById<RecyclerView>(R.id.comment_list)
        rowsOf(list) { it.size >= 3 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<NameIconView>(R.id.ss_user)?.getNameTextView()?.text == "Budi" }.requireViewById<View>(R.id.dig_count).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the like count opens a dialog tagged like_list, and its inner list fragment sits
        // in fragment_container.
        val likes = (page.childFragmentManager.findFragmentByTag("like_list") as DialogFragment).childFragmentManager
            .findFragmentById(R.id.fragment_container)!!.requireView().requireViewById<RecyclerView>(R.id.comment_list)
        // Polls for up to 20 seconds. Likers load asynchronously, and RecyclerView adds children
        // only on layout, so each pass idles the looper and lays the list out again.
        val deadline = System.currentTimeMillis() + 20_000
        var names = emptyList<String>()
        while (names.size < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            // Both specs 0 mean UNSPECIFIED. The fixed 320 by 2000 layout leaves room for every
            // row.
            likes.measure(0, 0)
            likes.layout(0, 0, 320, 2000)
            names = (0 until likes.childCount).mapNotNull { likes.getChildAt(it).findViewById<TextView>(R.id.name)?.text?.toString() }
        }
        // The likers appear in the order the stub lists them.
        assertEquals(listOf("Ayu", "Citra"), names)
    }

    /**
     * A tap on a comment's like button counts the like on the row and keeps the comment's like
     * (action 1 on target type 5) for the action upload.
     */
    @Test
    fun tappingLikeOnACommentRowCountsAndSendsTheLike() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = ServiceFactory.getService(CommentNavigator::class.java).createCommentFragment(5, 1)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().requireViewById<RecyclerView>(R.id.comment_list)
        rowsOf(list) { it.size >= 3 }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<NameIconView>(R.id.ss_user)?.getNameTextView()?.text == "Budi" }
        // Starts from the stub's digg_count of 2.
        assertEquals("2", row.requireViewById<TextView>(R.id.dig_count).text.toString())
        row.requireViewById<View>(R.id.digg_layout).performClick()
        // The row's count rises to 3 right after the click, without waiting for the stored action.
        assertEquals("3", row.requireViewById<TextView>(R.id.dig_count).text.toString())
        val db = ArticleDbManager.getInstance(activity.applicationContext)
        val deadline = System.currentTimeMillis() + 20_000
        // The like is stored asynchronously, so the loop polls getDetailActions(0, 20) for an
        // action on item 1, for up to 20 seconds.
        while (db.getDetailActions(0, 20).none { it.itemId == 1L } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single fails if no action for item 1 was stored or if it was stored more than once.
        val like = db.getDetailActions(0, 20).single { it.itemId == 1L }
        assertEquals(listOf(1, 5), listOf(like.action, like.targetType))
    }

    @Test
    fun aLikedCommentStaysInThePostsCommentList() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Before the page exists, the activity's CommentViewModel list is seeded with comment 1 as
        // its only entry.
        val comments = ViewModelProviders.of(activity).get(CommentViewModel::class.java).getCommentListData()
        comments.value = CommentListModel().apply { appendPage(listOf(Comment().apply { id = 1 }), 0, false) }
        val page = ServiceFactory.getService(CommentNavigator::class.java).createCommentFragment(5, 1)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().requireViewById<RecyclerView>(R.id.comment_list)
        rowsOf(list) { it.size >= 3 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<NameIconView>(R.id.ss_user)?.getNameTextView()?.text == "Budi" }.requireViewById<View>(R.id.digg_layout).performClick()
        // After the like, comment 1 is still found at index 0 of the seeded list.
        assertEquals(0, comments.value!!.indexOf(1))
    }

    @Test
    fun aFailedLoadShowsItsRetryRow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Post 6's comments are a string, not a list, so the load fails.
        val page = ServiceFactory.getService(CommentNavigator::class.java).createCommentFragment(6, 1)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().requireViewById<RecyclerView>(R.id.comment_list)
        // Waits until a retry row is present, then checks that there is exactly one.
        assertEquals(listOf("retry"), rowsOf(list) { "retry" in it }.filter { it == "retry" })
    }

    @Test
    fun showCommentsOpensTheListDialogOnTheBoundPost() {
        // The list dialog holds its list fragment under the tag comment_list_fragment.
        val list = openListDialog().childFragmentManager.findFragmentByTag("comment_list_fragment")!!.requireView()
            .requireViewById<RecyclerView>(R.id.comment_list)
        // Post 5's full list shows all four comments, replies included, in the order the stub
        // lists them.
        assertEquals(listOf("Citra: Agreed", "Ayu: Thanks", "Ayu: Lovely", "Budi: First!"), rowsOf(list) { it.size >= 4 })
    }

    @Test
    fun tappingACommentInTheListDialogOpensItsReplies() {
        val dialog = openListDialog()
        val list = dialog.childFragmentManager.findFragmentByTag("comment_list_fragment")!!.requireView()
            .requireViewById<RecyclerView>(R.id.comment_list)
        rowsOf(list) { it.size >= 4 }
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<NameIconView>(R.id.ss_user)?.getNameTextView()?.text == "Budi" }.performClick()
        // Idling lets the reply dialog's transaction commit before the test looks it up.
        shadowOf(Looper.getMainLooper()).idle()
        // The reply dialog is added to the list dialog's child fragment manager under
        // comment_detail_dialog.
        val replyDialog = dialog.childFragmentManager.findFragmentByTag("comment_detail_dialog") as DialogFragment
        val page = replyDialog.childFragmentManager.findFragmentById(R.id.fragment_container) as CommentDetailFragment
        val replies = page.requireView().requireViewById<RecyclerView>(R.id.comment_list)
        // The dialog's reply page shows the same rows as the standalone page in the first test.
        assertEquals(listOf("Budi: First!", "Ayu: Thanks", "Citra: Agreed"), rowsOf(replies) { it.size >= 3 })
    }

    /**
     * Each call builds a new activity.
     */
    private fun openListDialog(): DialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navigator = ServiceFactory.getService(CommentNavigator::class.java)
        // The presenter is bound to post 5 before showComments is called.
        navigator.createCommentPresenter(activity).bind(ArticleModel().apply { groupId = 5; itemId = 5 })
        // Anonymous CommentContext for post 5, with aggrType 0.
        val post = object : CommentContext {
            override val groupId = 5L
            override val itemId = 5L
            override val aggrType = 0
        }
        navigator.showComments(navigator.createCommentFragment(5), activity.supportFragmentManager, post, false, true)
        shadowOf(Looper.getMainLooper()).idle()
        // showComments adds the dialog to the activity's fragment manager under the tag
        // comment_list.
        return activity.supportFragmentManager.findFragmentByTag("comment_list") as DialogFragment
    }

    /**
     * A comment row as "name: text"; the retry row as "retry".
     */
    private fun rowsOf(list: RecyclerView, done: (List<String>) -> Boolean): List<String> {
        // Stops at the first pass where done holds, or after 20 seconds. Either way it returns the
        // rows read last, so a timeout shows up as a failed assertion in the caller.
        val deadline = System.currentTimeMillis() + 20_000
        var rows = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            list.measure(0, 0)
            list.layout(0, 0, 320, 2000)
            // mapNotNull drops any row that is neither a comment nor the retry row.
            rows = (0 until list.childCount).mapNotNull {
                val row = list.getChildAt(it)
                val name = row.findViewById<NameIconView>(R.id.ss_user)
                when {
                    // A row with the name view is a comment, and its text comes from ss_content.
                    name != null -> name.getNameTextView().text.toString() + ": " + row.requireViewById<TextView>(R.id.ss_content).text
                    row.findViewById<View>(R.id.ss_retry_btn) != null -> "retry"
                    else -> null
                }
            }
            if (done(rows)) {
                break
            }
            // Sleeps 20 ms between passes so background loads can make progress.
            Thread.sleep(20)
        }
        return rows
    }
}
