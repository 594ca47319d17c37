/*
 * Drives the image card's fast comment flow end to end through the shared home-feed harness, with
 * a single card. It signs user 42 in, waits for the card's box to be shown, opens the comment
 * dialog from it, types and sends a comment, then reads the comments endpoint until the text comes
 * back. Each step waits through waitFor, because the box, the dialog's view and the enabled send
 * button all appear asynchronously.
 */
package com.ss.android.buzz.card.imagecardv2.fastcomment

import android.view.View
import android.widget.EditText
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.card.babe.articlecard.noimage.BabeArticleNoImageCardTest
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.dynamic.publisher.view.BuzzCommentDialogFragment
import host.waitFor
import id.co.quavinia.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URL

/**
 * Once the home feed has been still for the configured wait, an image card shows its fast comment
 * box (another user's post, signed in); the box opens the comment input, whose comment is posted
 * to the server under the card's post.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.imagecardv2.fastcomment"])
class FastCommentBoxTest {
    @Test
    fun theImageCardsFastCommentBoxPostsItsComment() = BabeArticleNoImageCardTest.onHomeFeed(
        "[{\"cell_type\": 1, \"list_style\": 40, \"id\": 40, \"group_id\": 40, \"title\": \"Harbour\", " +
            "\"author\": {\"user_id\": 5001, \"name\": \"Rina\"}, \"image_list\": [{\"url_list\": [{\"url\": \"http://localhost/a.png\"}]}]}]", 1
    ) { fragment, cards ->
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })
        // The signed-in id 42 differs from the author's 5001, so the post is another user's. The
        // block yields null until the view is a FastCommentBoxView and visible.
        val box = waitFor { (cards[0].findViewById<View>(R.id.fast_comment_layout) as? FastCommentBoxView)?.takeIf { it.visibility == View.VISIBLE } }
        box.performClick()
        // The input dialog is looked up among the feed fragment's child fragments, and its view
        // stays null until it has been created.
        val input = waitFor { fragment.childFragmentManager.fragments.filterIsInstance<BuzzCommentDialogFragment>().firstOrNull()?.view }
        input.findViewById<EditText>(R.id.et_comment)!!.setText("Lovely light")
        // The send button is clicked only once it reports enabled.
        waitFor { input.findViewById<View>(R.id.tv_send)?.takeIf { it.isEnabled } }.performClick()
        // Group 40's first page of comments (offset 0, count 20), on the base URL taken from the
        // quavinia.api.base system property.
        val comments = URL(System.getProperty("quavinia.api.base") + "/api/1124/comment/comments?group_id=40&offset=0&count=20")
        waitFor { comments.readText().takeIf { it.contains("Lovely light") } }
        // Ends the block with Unit rather than with the text that waitFor returned.
        Unit
    }
}
