/*
 * Hands out the comment area's screens behind the CommentNavigator service. The presenter comes
 * from the activity's ViewModelProvider, so callers with the same activity share one
 * CommentPresenterImpl and the post bound to it. Reply pages start from a Comment holding only
 * ids, passed in the fragment's arguments. The input and the comment list dialog are shown at once
 * on the given FragmentManager; the other calls return fragments for the caller to add.
 */
package com.ss.android.buzz.comment.framework

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.CommentActionListener
import com.ss.android.buzz.comment.CommentContext
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.comment.CommentPresenter
import com.ss.android.buzz.comment.detail.CommentDetailFragment
import com.ss.android.buzz.comment.launcher.BuzzGIFCommentSelectFragment
import com.ss.android.buzz.comment.launcher.BuzzCommentListDialogFragment
import com.ss.android.buzz.comment.likes.LikeListFragment
import com.ss.android.buzz.comment.list.CommentListFragment
import com.ss.android.commentinput.CommentInputArgs

/**
 * The comment area's pages: a page's comment presenter (one per activity, the post its comment
 * list shows), a post's comment list, a comment's reply page (`CommentDetailFragment`), the users
 * who liked it, the comment input (`CommentInputLauncher`), its GIF picker and the comment list
 * dialog (`BuzzCommentListDialogFragment`).
 */
@ServiceBinding(value = CommentNavigator::class)
class CommentNavigatorImpl : CommentNavigator {
    /**
     * ViewModelProvider keeps the view model in the activity's store, so repeated calls get the
     * same instance, and it survives a rotation.
     */
    override fun createCommentPresenter(fragmentActivity: FragmentActivity): CommentPresenter =
        ViewModelProvider(fragmentActivity).get(CommentPresenterImpl::class.java)

    override fun createCommentListFragment(creatorId: Long, groupId: Long, itemId: Long, topicId: Long): Fragment =
        CommentListFragment.newInstance(creatorId, groupId, itemId)

    override fun createLikeListFragment(itemId: Long, authorId: Long, restricted: Boolean): Fragment =
        LikeListFragment.newInstance(itemId, authorId, restricted)

    /**
     * The same list, with 0 in the creator place and no item id passed.
     */
    override fun createCommentFragment(groupId: Long): Fragment = CommentListFragment.newInstance(0L, groupId)

    /**
     * commentId names the comment whose replies are shown; replyId is the reply to highlight.
     */
    override fun createCommentFragment(groupId: Long, itemId: Long, commentId: Long, replyId: Long): Fragment =
        createReplyPage(Comment(commentId).also {
            it.groupId = groupId
            it.itemId = itemId
        }, replyId)

    /**
     * No reply is highlighted, since -1 goes as the highlight id, and no item id is set on the
     * comment.
     */
    override fun createCommentFragment(groupId: Long, commentId: Long, showInput: Boolean): Fragment =
        createReplyPage(Comment(commentId).also { it.groupId = groupId }, -1)

    override fun createCommentFragment(groupId: Long, commentId: Long): Fragment =
        createCommentFragment(groupId, commentId, false)

    /**
     * A comment's reply page; the comment's text and its replies come from the server, the reply
     * [highlightId] (if any) stands out.
     */
    private fun createReplyPage(hostComment: Comment, highlightId: Long): Fragment = CommentDetailFragment().apply {
        // Passed as the host_comment parcelable, so it comes back with the fragment's arguments
        // when the fragment is recreated.
        arguments = Bundle().apply { putParcelable("host_comment", hostComment) }
        setCommentIdValue(highlightId)
    }

    override fun showWithActivity(
        fragmentActivity: FragmentActivity,
        fragmentManager: FragmentManager,
        commentInputArgs: CommentInputArgs,
        mode: Int,
        callback: ((Boolean) -> Unit)?
    ): DialogFragment = CommentInputLauncher.launch(fragmentActivity, fragmentManager, commentInputArgs, mode, callback)

    override fun createFragment(creatorId: Long, groupId: Long): Fragment =
        BuzzGIFCommentSelectFragment.newInstance(creatorId, groupId)

    /**
     * A fragment of any other type is passed over, because the safe cast yields null. The listener
     * becomes the picker's select listener.
     */
    override fun openFragment(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        commentContext: CommentContext,
        windowFullscreen: Boolean,
        showInput: Boolean,
        listener: CommentActionListener?
    ) {
        (fragment as? BuzzGIFCommentSelectFragment)?.showWithContext(
            fragmentManager, commentContext, windowFullscreen, showInput, selectListener = listener
        )
    }

    /**
     * Delegates with no action listener.
     */
    override fun showComments(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        commentContext: CommentContext,
        showInput: Boolean,
        expand: Boolean
    ) = showComments(fragment, fragmentManager, commentContext, showInput, expand, null)

    /**
     * The creator id is read from the fragment's creator_id argument. It is 0 when the fragment
     * has no arguments, and Bundle.getLong also gives 0 for a missing key.
     */
    override fun showComments(
        fragment: Fragment,
        fragmentManager: FragmentManager,
        commentContext: CommentContext,
        showInput: Boolean,
        expand: Boolean,
        commentActionListener: CommentActionListener?
    ) {
        // The dialog holds its own list of the post the page bound to its presenter; expanded, it
        // takes the whole screen.
        BuzzCommentListDialogFragment.create2(fragment.arguments?.getLong("creator_id") ?: 0L)
            .showCommentList(fragmentManager, commentContext, expand, showInput)
    }
}
