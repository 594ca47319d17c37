/*
 * Opens a comment's detail fragment for a host. If the host reports a positive container id, it
 * goes inside that container; otherwise it goes inside a new BuzzCommentDetailDialogFragment. In
 * the dialog case only a weak reference to the dialog is kept. Lookups then go through that
 * dialog's own launcher, whose container id is positive, so they recurse exactly one level.
 * isShowing and dismissDetail both rely on findDetailFragment.
 */
package com.ss.android.buzz.comment.launcher

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.detail.CommentDetailFragment
import id.co.quavinia.R
import java.lang.ref.WeakReference

class CommentDetailLauncher(
    private val host: LauncherHost
) {

    interface LauncherHost {
        /**
         * These defaults mean dialog mode with a non-fullscreen window unless the host overrides
         * them.
         */
        fun getContainerId2(): Int = 0
        fun getChildManager2(): androidx.fragment.app.FragmentManager
        fun isFullscreen2(): Boolean = false
    }

    private var dialogRef: WeakReference<BuzzCommentDetailDialogFragment>? = null

    fun isShowing() = findDetailFragment() != null

    fun show(hostComment: Comment, sourceId: Long) {
        val manager = host.getChildManager2()
        val containerId = host.getContainerId2()
        if (containerId > 0) {
            showInContainer(hostComment, manager, containerId, sourceId)
        }
        else {
            val fragment = BuzzCommentDetailDialogFragment()
            fragment.showDetail(manager, hostComment, host.isFullscreen2())
            // Held weakly so the launcher does not keep a closed dialog alive; once it is
            // collected, isShowing reports false.
            dialogRef = WeakReference(fragment)
        }
    }

    fun dismissDetail() {
        findDetailFragment()?.closeOrDismiss()
    }

    private fun findDetailFragment(): CommentDetailFragment? {
        if (host.getContainerId2() > 0) {
            return host.getChildManager2()
                .findFragmentById(host.getContainerId2()) as? CommentDetailFragment
        }
        else {
            dialogRef?.get()?.let {
                return it.getLauncher().findDetailFragment()
            }
        }
        return null
    }

    private fun showInContainer(
        hostComment: Comment,
        manager: androidx.fragment.app.FragmentManager,
        containerId: Int,
        sourceId: Long
    ) {
        val fragment = CommentDetailFragment()
        val arg = Bundle()
        arg.putParcelable(ARG_HOST_COMMENT, hostComment)
        fragment.arguments = arg
        // The comment goes in through arguments and sourceId through a setter before the
        // transaction, which replaces whatever fragment already sits in the container.
        fragment.setCommentIdValue(sourceId)
        manager.beginTransaction()
            .setCustomAnimations(R.anim.at, R.anim.aw)
            .replace(containerId, fragment, COMMENT_DETAIL_FRAGMENT_TAG)
            .setCustomAnimations(R.anim.at, R.anim.aw)
            .commit()
    }

    companion object {
        private const val COMMENT_DETAIL_FRAGMENT_TAG = "comment_detail_fragment_tag"
        private const val ARG_HOST_COMMENT = "host_comment"

    }

}
