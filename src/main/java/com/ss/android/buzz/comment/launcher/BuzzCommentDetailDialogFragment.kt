/*
 * Hosts a comment's detail view in a dialog. showDetail adds the fragment and attaches the comment
 * and fullscreen flag as arguments. onCreate reads them back and picks the window style, and
 * onViewCreated asks the CommentDetailLauncher to put the detail fragment into this dialog's own
 * container. Closing goes through dismissAllowingStateLoss, which first asks the launcher to close
 * the nested detail fragment and then closes the dialog. An EventBus subscription, alive from
 * onCreate to onDestroy, lets a CommentDetailDismissEvent for the same comment close the dialog.
 * As a likes host it reports container id 0, so a likes controller given this host opens the liked
 * list as a separate dialog.
 */
package com.ss.android.buzz.comment.launcher

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ss.android.buzz.comment.Comment
import com.ss.android.buzz.comment.listener.CommentDetailDismissEvent
import com.ss.android.buzz.comment.likes.CommentLikesController
import com.ss.android.uilib.base.page.AbsDialogFragment
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BuzzCommentDetailDialogFragment : AbsDialogFragment(), CommentDetailLauncher.LauncherHost,
    CommentLikesController.LikesHost {
    //<editor-fold desc="LikesHost">
    override fun getChildManager(): FragmentManager? = childFragmentManager
    //</editor-fold>

    private val launcher = CommentDetailLauncher(this)
    private var hostComment: Comment? = null
    private var fullscreen: Boolean = false
    /**
     * Forwarded to launcher.show in onViewCreated, which passes it to the detail fragment through
     * setCommentIdValue.
     */
    private var sourceId = -1L

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    fun getLauncher() = launcher

    override fun getChildManager2(): FragmentManager = childFragmentManager

    /**
     * Does nothing when the fragment is not attached to a manager; otherwise it takes the
     * state-loss variant, so closing also works after state is saved.
     */
    override fun dismiss() {
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        // An exception while closing the nested detail fragment is dropped, and the finally block
        // still closes the dialog.
        try {
            if (launcher.isShowing()) {
                /* the descendant is showing, remove it*/
                launcher.dismissDetail()
            }
        } catch (e: Exception) {
        } finally {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    private fun loadHostComment(): Comment? =
        (arguments?.getParcelable<Parcelable>(ARG_HOST_COMMENT)) as? Comment

    private fun resolveStyle() {
        // Stores the argument (false when absent) in fullscreen, then picks a frameless or a
        // normal style; this runs in onCreate so the theme is set before onCreateDialog reads it.
        if ((arguments?.getBoolean(ARG_FULLSCREEN, false) ?: false).also { fullscreen = it }) {
            setStyle(
                STYLE_NO_FRAME,
                R.style.a6
            )
        } else {
            setStyle(STYLE_NORMAL, R.style.a5)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(activity!!, theme) {
            /**
             * Back goes through this fragment's dismiss, so the nested detail fragment is closed
             * together with the dialog.
             */
            override fun onBackPressed() {
                this@BuzzCommentDetailDialogFragment.dismiss()
            }
        }
    }

    @Subscribe
    fun onCommentDetailDismiss(event: CommentDetailDismissEvent) {
        // Calls the superclass dismiss rather than the override, so the event does not route back
        // through the launcher.
        if (hostComment?.groupId == event.comment.groupId && hostComment?.itemId == event.comment.itemId) {
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostComment = loadHostComment()
        // Without a comment the dialog closes at once, skipping style setup and EventBus
        // registration; onCreateView then returns no view.
        if (hostComment == null) {
            dismiss()
            return
        }
        resolveStyle()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Every inherited show variant throws, so showDetail is the way to show this dialog.
     */
    override fun show(transaction: FragmentTransaction, tag: String?): Int = throw RuntimeException()

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated only runs when onCreateView returned a view, which needs a non-null
        // hostComment, so the !! holds here.
        launcher.show(hostComment!!, sourceId)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (hostComment == null) {
            return null
        }
        return inflater.inflate(R.layout.o1, container, false)
    }

    override fun getContainerId2(): Int {
        return R.id.fragment_container
    }

    override fun getContainerId(): Int {
        return 0
    }

    fun showDetail(manager: FragmentManager, hostComment: Comment, fullscreen: Boolean) {
        // Returns before super.show, whose commit would fail once the manager has saved its state
        // or been destroyed.
        if (manager.isStateSaved || manager.isDestroyed) {
            return
        }
        super.show(manager, DETAIL_FRAGMENT_TAG)
        val arg = Bundle()
        arg.putParcelable(ARG_HOST_COMMENT, hostComment)
        arg.putBoolean(ARG_FULLSCREEN, fullscreen)
        // Arguments are attached after show; the show transaction is committed asynchronously, so
        // onCreate still finds them. Existing arguments are merged, not replaced.
        val args = arguments
        if (args == null) {
            arguments = arg
        } else {
            args.putAll(arg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_HOST_COMMENT = "host_comment"
        private const val ARG_FULLSCREEN = "window_fullscreen"

        private const val DETAIL_FRAGMENT_TAG = "comment_detail_dialog"
    }
}
