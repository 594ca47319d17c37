package com.ss.android.buzz.comment.framework

import android.app.Dialog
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
import id.co.quavinia.R

/**
 * Opens the comment input over a page. The first commit's input (`BuzzCommentDialogFragment`, with
 * emoji, pictures, GIFs and mentions) is not in the build: this input takes the text alone, whatever
 * the type asked for (1 text, 2 emoji, 3 picture, 4 GIF), and posts it through the page's comment
 * presenter.
 */
object CommentInputLauncher {
    fun launch(
        activity: FragmentActivity,
        manager: FragmentManager,
        args: CommentInputArgs,
        type: Int = 1,
        visibilityListener: ((Boolean) -> Unit)? = null
    ): DialogFragment = InputDialog().also {
        it.args = args
        it.visibilityListener = visibilityListener
        it.show(manager, "comment_input_$type")
        visibilityListener?.invoke(true)
    }

    class InputDialog : DialogFragment() {
        var args: CommentInputArgs? = null
        var visibilityListener: ((Boolean) -> Unit)? = null

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.comment_input_dialog, container, false)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // A page restored without its arguments has nothing to post to.
            val args = args ?: return dismissAllowingStateLoss()
            val input = view.requireViewById<EditText>(R.id.et_comment)
            val send = view.requireViewById<View>(R.id.comment_send)
            if (args.isCommentDisabled) {
                input.isEnabled = false
                input.setHint(R.string.comment_disabled)
                send.isEnabled = false
                return
            }
            input.hint = args.hint
            args.initText?.let {
                input.setText(it)
                input.setSelection(it.length)
            }
            send.setOnClickListener {
                val text = input.text.toString().trim()
                if (text.isNotEmpty()) {
                    ServiceFactory.getService(CommentNavigator::class.java)
                        .createCommentPresenter(requireActivity()).postComment(CommentRequest(text))
                    dismissAllowingStateLoss()
                }
            }
            input.requestFocus()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
            window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
            visibilityListener?.invoke(false)
        }
    }
}
