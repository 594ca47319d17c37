/*
 * Adds, finds and removes the liked-list fragment of a comment through the host's child fragment
 * manager, keyed by a fixed tag. show embeds a BuzzLikeListDialog in the host's container when its
 * id is positive. Otherwise it opens a BuzzCommentLikedUserListDialogFragment whose own controller
 * does the embedding. In both cases show records the comment. dismissDialog uses that recorded
 * comment in the LikeListEvent it posts, so show must run first.
 */
package com.ss.android.buzz.comment.likes

import android.os.Message
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.comment.Comment
import com.ss.android.framework.handler.WeakHandler
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

/**
 * Shows the liked-user list of a comment, either inside the host's container
 * or as a separate dialog fragment.
 */
class CommentLikesController(
    private val host: LikesHost
) : WeakHandler.Callback {

    /**
     * The handler is only used for a delayed runnable, so no messages need handling.
     */
    override fun handleMsg(msg: Message?) {
    }

    private val handler = WeakHandler(this)
    private lateinit var comment: Comment

    /**
     * Only finds fragments added by showInContainer, since the separate dialog is added under
     * another tag; null when the host has no manager.
     */
    private fun findDialog() =
        (host.getChildManager()?.findFragmentByTag(COMMENT_LIKED_LIST_FRAGMENT_TAG)) as? BuzzLikeListDialog

    fun dismissDialog() {
        // remove the liked list fragment, then post the dismiss event with a short delay
        findDialog()?.let { dialog ->
            host.getChildManager()?.beginTransaction()?.setCustomAnimations(
                R.anim.av,
                R.anim.ay,
                R.anim.av,
                R.anim.ay
            )?.remove(dialog)?.commitAllowingStateLoss()

            // The 300 ms delay lets the removal start before the event makes the host dialog close
            // itself.
            handler.postDelayed(object : Runnable {
                override fun run() {
                    EventBus.getDefault().post(LikeListEvent(comment))
                }
            }, 300)
        }
    }

    fun isShowing() = findDialog() != null

    fun show(comment: Comment) {
        // Nothing happens, and the comment is not recorded, when the host has no manager.
        host.getChildManager()?.let { manager ->
            if (host.getContainerId() > 0) {
                showInContainer(manager, host.getContainerId(), comment)
            }
            else {
                showListFragment(manager, comment, host.isFullscreen())
            }
            this.comment = comment
        }
    }

    private fun showInContainer(
        manager: FragmentManager,
        containerId: Int,
        comment: Comment
    ) {
        val dialog = BuzzLikeListDialog.newInstance(comment)
        // commitAllowingStateLoss lets the list be shown or replaced even after the manager has
        // saved its state.
        manager.beginTransaction()
            .setCustomAnimations(
                R.anim.av,
                R.anim.ay,
                R.anim.av,
                R.anim.ay
            )
            .replace(containerId, dialog, COMMENT_LIKED_LIST_FRAGMENT_TAG)
            .commitAllowingStateLoss()
    }

    private fun showListFragment(
        manager: FragmentManager,
        comment: Comment,
        fullscreen: Boolean
    ) {
        BuzzCommentLikedUserListDialogFragment().showLikeList(
            manager,
            comment,
            fullscreen
        )
    }

    interface LikesHost {
        fun getContainerId(): Int
        fun getChildManager(): androidx.fragment.app.FragmentManager?
        fun isFullscreen(): Boolean
    }

    /**
     * Matched by comment id in BuzzCommentLikedUserListDialogFragment to close the dialog for that
     * comment.
     */
    class LikeListEvent(val comment: Comment)

    class CommentHolder(val comment: Comment)

    companion object {
        private const val COMMENT_LIKED_LIST_FRAGMENT_TAG = "comment_liked_list_fragment_tag"

    }

}
