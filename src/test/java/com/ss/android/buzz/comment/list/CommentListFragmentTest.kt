package com.ss.android.buzz.comment.list

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.comment.CommentRequest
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
@Config(instrumentedPackages = ["com.ss.android.buzz.comment.list"])
class CommentListFragmentTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{\"comments\": {\"5\": ["
                    + "{\"id\": 2, \"group_id\": 5, \"user_id\": 9, \"user_name\": \"Ayu\", \"text\": \"Lovely\"},"
                    + "{\"id\": 1, \"group_id\": 5, \"user_id\": 8, \"user_name\": \"Budi\", \"text\": \"First!\"}]}}")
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
        val post = ArticleModel().apply { groupId = 5; itemId = 5; commentNum = 2 }
        presenter.bind(post)
        val list = activity.requireViewById<RecyclerView>(R.id.comment_list)
        assertEquals(listOf("Ayu: Lovely (Author)", "Budi: First!"), rowsOf(list, 2))

        presenter.postComment(CommentRequest("  Nice one "))
        assertEquals("user 0: Nice one", rowsOf(list, 3).first())
        assertEquals(3, post.commentNum)
    }

    private fun rowsOf(list: RecyclerView, count: Int): List<String> {
        val deadline = System.currentTimeMillis() + 20_000
        while (list.adapter!!.itemCount < count && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 320, 2000)
        return (0 until list.childCount).map {
            val row = list.getChildAt(it)
            val tag = if (row.requireViewById<TextView>(R.id.ss_tag).visibility == android.view.View.VISIBLE) " (Author)" else ""
            row.requireViewById<TextView>(R.id.ss_user).text.toString() + ": " +
                row.requireViewById<TextView>(R.id.ss_content).text + tag
        }
    }
}
