/*
 * Shows a comment's liked-user list in a dialog whose CommentLikesController embeds the list
 * fragment in this dialog's container. showLikeList adds the dialog and attaches the comment and
 * fullscreen flag as arguments. onCreate reads them, sets the style and registers on EventBus, and
 * onViewCreated hands the comment to the controller. Dismissing takes two steps: while the list
 * fragment is present, dismissAllowingStateLoss only asks the controller to remove it. The
 * controller later posts a LikeListEvent, which this dialog matches by comment id to close itself.
 */
package com.ss.android.buzz.comment.likes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.ss.android.buzz.comment.Comment
import com.ss.android.uilib.base.page.AbsDialogFragment
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class BuzzCommentLikedUserListDialogFragment : AbsDialogFragment(),
    CommentLikesController.LikesHost {

    // <editor-fold desc="CommentLikeList delegate">

    var fullscreen: Boolean = false
    private var comment: Comment? = null
    val controller: CommentLikesController = CommentLikesController(this)

    override fun isFullscreen(): Boolean {
        return fullscreen
    }

    /**
     * Null until the fragment is added, which turns the controller's lookups and show into no-ops.
     */
    override fun getChildManager(): androidx.fragment.app.FragmentManager? =
        if (isAdded) childFragmentManager else null

    //</editor-fold>

    override fun dismiss() {
        if (fragmentManager != null) {
            dismissAllowingStateLoss()
        }
    }

    override fun dismissAllowingStateLoss() {
        // Example: with the list showing, the first dismiss removes it and the dialog closes about
        // 300 ms later when the event arrives; with no list it closes at once.
        if(controller.isShowing()) {
            controller.dismissDialog()
        }
        else {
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

    private fun resolveStyle() {
        // Both branches are frameless; only the theme depends on the fullscreen argument, which
        // defaults to false.
        if ((arguments?.getBoolean(ARG_FULLSCREEN, false) ?: false).also { fullscreen = it }) {
            setStyle(
                STYLE_NO_FRAME,
                R.style.a1
            )
        }
        else {
            setStyle(
                STYLE_NO_FRAME,
                R.style.a0
            )
        }
    }

    @Subscribe
    fun onLikedUserListDismiss(event: CommentLikesController.LikeListEvent) {
        if (comment?.commentId == event.comment.commentId) {
            // Superclass dismiss, so the override does not route back into the controller.
            super.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        comment = arguments?.getParcelable(ARG_COMMENT)
        // Setup below still runs after this dismiss; onCreateView then returns no view, so
        // onViewCreated does not run.
        if (comment == null) {
            dismiss()
        }
        resolveStyle()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun show(transaction: FragmentTransaction, tag: String?): Int = throw RuntimeException()

    override fun showNow(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        comment?.let { controller.show(it) }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        throw RuntimeException()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (comment == null) {
            return null
        }
        return inflater.inflate(R.layout.o1, container, false)
    }

    override fun getContainerId(): Int {
        // A positive container id makes the controller embed the list here instead of opening
        // another dialog.
        return R.id.fragment_container
    }

    fun showLikeList(manager: FragmentManager, comment: Comment, fullscreen: Boolean) {
        super.show(manager, "like_list")
        val arg = Bundle()
        arg.putParcelable(ARG_COMMENT, comment)
        arg.putBoolean(ARG_FULLSCREEN, fullscreen)
        val args = arguments
        if (args == null) {
            arguments = arg
        }
        else {
            args.putAll(arg)
        }
    }

    companion object {
        private const val ARG_COMMENT = "arg_comment"
        private const val ARG_FULLSCREEN = "arg_fullscreen"
    }

}
