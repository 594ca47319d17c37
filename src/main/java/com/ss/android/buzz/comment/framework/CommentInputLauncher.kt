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
import com.ss.android.buzz.comment.CommentActionListener
import com.ss.android.buzz.comment.CommentContext
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.comment.launcher.BuzzGIFCommentSelectFragment
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.comment.CommentRequest
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.commentinput.CommentSubmitListener
import com.ss.android.dynamic.publisher.view.BuzzCommentDialogFragment
import com.ss.android.dynamic.publisher.emoji.EmojiSelectListener
import com.ss.android.dynamic.publisher.emoji.model.EmojiModel
import com.ss.android.dynamic.publisher.emoji.view.EmojiBoard
import com.ss.android.dynamic.publisher.imstyle.EmojiView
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
    ): DialogFragment {
        if (args.isCommentDisabled) {
            return InputDialog().also {
                it.args = args
                it.type = type
                it.visibilityListener = visibilityListener
                it.show(manager, "comment_input_$type")
                visibilityListener?.invoke(true)
            }
        }
        // The GIF button shows where the GIF-comment setting is on.
        args.enableGif = true
        return BuzzCommentDialogFragment().also {
            it.setConfig(args)
            it.setCommentListener(PresenterSubmitListener(activity))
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

    class InputDialog : DialogFragment() {
        var args: CommentInputArgs? = null
        var type = 1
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
            bindEmojiPanel(view, input)
            input.requestFocus()
            if (type == 4) {
                showGifPicker(args)
            }
        }

        private fun showGifPicker(args: CommentInputArgs) {
            val groupId = args.groupId?.toLongOrNull() ?: 0L
            BuzzGIFCommentSelectFragment.newInstance(0L, groupId).showWithContext(
                parentFragmentManager,
                object : CommentContext {
                    override val groupId = groupId
                    override val itemId = 0L
                    override val aggrType = 0
                },
                selectListener = CommentActionListener { gifId, gifUrl, _, _, _, _, _ ->
                    ServiceFactory.getService(CommentNavigator::class.java).createCommentPresenter(requireActivity())
                        .postComment(CommentRequest("").also {
                            it.gifId = gifId
                            it.gifUrl = gifUrl
                        })
                    dismissAllowingStateLoss()
                }
            )
        }

        /** A picked emoji goes in at the cursor; the switch shows the panel or the keyboard. */
        private fun bindEmojiPanel(view: View, input: EditText) {
            val board = view.requireViewById<EmojiBoard>(R.id.comment_emoji_board)
            val switch = view.requireViewById<EmojiView>(R.id.comment_emoji_switch)
            board.attachToFragmentManager(childFragmentManager)
            board.setOnEmojiItemClickListener(object : EmojiSelectListener {
                override fun onEmojiSelected(emoji: EmojiModel) {
                    input.editableText.insert(input.selectionStart.coerceAtLeast(0), emoji.code)
                }
            })
            fun showBoard(show: Boolean) {
                board.visibility = if (show) View.VISIBLE else View.GONE
                if (show) {
                    switch.emojiIcon.visibility = View.GONE
                    switch.imeIcon.visibility = View.VISIBLE
                } else {
                    switch.showEmojiMode()
                }
            }
            switch.emojiIcon.setOnClickListener { showBoard(true) }
            switch.imeIcon.setOnClickListener { showBoard(false) }
            showBoard(type == 2)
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
