package com.ss.android.buzz.comment.framework

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.ss.android.buzz.comment.CommentNavigator
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.comment.CommentRequest
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.commentinput.CommentSubmitListener
import com.ss.android.dynamic.publisher.view.BuzzCommentDialogFragment
import id.co.quavinia.R

/**
 * Opens the comment input over a page: the first commit's `BuzzCommentDialogFragment` (text with
 * mentions and topics, emoji panel at once for type 2, picture chooser for 3, GIF picker for 4),
 * which posts through the page's comment presenter; a picked GIF is posted as the comment. A post
 * whose comments are off gets the plain input below, which says so and takes nothing.
 */
object CommentInputLauncher {
    fun launch(
        activity: FragmentActivity,
        manager: FragmentManager,
        args: CommentInputArgs,
        type: Int = 1,
        visibilityListener: ((Boolean) -> Unit)? = null
    ): DialogFragment = launch(manager, args, PresenterSubmitListener(activity), type, visibilityListener)

    /**
     * The same input, whose comment goes to listener.
     */
    fun launch(
        manager: FragmentManager,
        args: CommentInputArgs,
        listener: CommentSubmitListener,
        type: Int,
        visibilityListener: ((Boolean) -> Unit)?
    ): DialogFragment {
        if (args.isCommentDisabled) {
            return InputDialog().also {
                it.visibilityListener = visibilityListener
                it.show(manager, "comment_input_$type")
                visibilityListener?.invoke(true)
            }
        }
        // The GIF button shows where the GIF-comment setting is on.
        args.enableGif = true
        return BuzzCommentDialogFragment().also {
            it.setConfig(args)
            it.setCommentListener(listener)
            it.onModeSelected(type)
            it.setDismissListener(visibilityListener)
            it.show(manager, "comment_input_$type")
        }
    }

    /** Posts the input's comment through the page's comment presenter; an online GIF as the GIF comment. */
    private class PresenterSubmitListener(private val activity: FragmentActivity) : CommentSubmitListener {
        override suspend fun onSubmit(request: CommentRequest): Boolean {
            request.picture?.takeIf { it.fromGifskey }?.let {
                request.gifId = it.imageKey
                request.gifUrl = it.url
            }
            ServiceFactory.getService(CommentNavigator::class.java).createCommentPresenter(activity).postComment(request)
            return true
        }
    }

    /** The input of a post whose comments are off: it says so and takes nothing. */
    class InputDialog : DialogFragment() {
        var visibilityListener: ((Boolean) -> Unit)? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.comment_input_dialog, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            view.requireViewById<EditText>(R.id.et_comment).apply {
                isEnabled = false
                setHint(R.string.comment_disabled)
            }
            view.requireViewById<View>(R.id.comment_send).isEnabled = false
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            visibilityListener?.invoke(false)
        }
    }
}
