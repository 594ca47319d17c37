package com.ss.android.dynamic.publisher.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.ss.android.application.article.comment.ImeLinearLayout
import com.ss.android.buzz.comment.model.MentionLinkInfo
import com.ss.android.dynamic.publisher.view.ContentChangeListener
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A bottom input dialog with a text field and an emoji panel that takes the keyboard's place:
 * mode 1 shows the keyboard, mode 2 the emoji panel (the emoji and keyboard buttons switch between
 * them). The page's input view reports to it as its [ContentChangeListener]; subclasses say what
 * the mention, topic, picture and GIF actions open.
 */
abstract class EmojiImeDialogFragment : DialogFragment(), CoroutineScope, ContentChangeListener {
    private var mode = 1

    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    abstract fun getLayoutId(): Int

    abstract fun getInputEditText(): EditText

    abstract fun getImeRootView(): View

    abstract fun getImeButton(): View

    abstract fun getEmojiButton(): View

    abstract fun getEmojiBoard(): View

    abstract fun onMentionClicked()

    abstract fun onTopicClicked()

    abstract fun onPictureClicked()

    abstract fun onGifClicked()

    /** What a link typed into the input is. */
    abstract suspend fun searchEmoji(query: String): MentionLinkInfo

    /** The page's view, once created. */
    open fun onViewCreated(view: View) = Unit

    /** The back key with the keyboard and panel hidden. */
    open fun onCloseRequested() {
        dismissAllowingStateLoss()
    }

    open fun onImeHidden() = Unit

    /** The emoji panel (type 2) was opened. */
    open fun onEmojiPanelOpened(type: Int) = Unit

    /** The event params of the page the dialog was opened with. */
    fun getDefaultEventParamHelper(): EventParamHelper = EventParamHelper(arguments, null, javaClass.name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
        getEmojiButton().setOnClickListener { onModeChanged(2) }
        getImeButton().setOnClickListener { onModeChanged(1) }
        (getImeRootView() as? ImeLinearLayout)?.setOnImeEventListener(object : ImeLinearLayout.ImeEventListener {
            override fun onBackPressed() {
                if (getEmojiBoard().visibility == View.VISIBLE) onModeChanged(1) else onCloseRequested()
            }

            override fun onKeyboardHidden() {
                onImeHidden()
            }

            override fun onKeyboardShown() {
                if (getEmojiBoard().visibility == View.VISIBLE) onModeChanged(1)
            }
        })
        applyMode()
    }

    /** Shows the keyboard (1) or the emoji panel (2); before the view exists, once it does. */
    fun onModeChanged(mode: Int) {
        this.mode = mode
        if (view != null) applyMode()
    }

    private fun applyMode() {
        val emoji = mode == 2
        getEmojiBoard().visibility = if (emoji) View.VISIBLE else View.GONE
        getEmojiButton().visibility = if (emoji) View.GONE else View.VISIBLE
        getImeButton().visibility = if (emoji) View.VISIBLE else View.GONE
        val input = getInputEditText()
        input.requestFocus()
        if (emoji) {
            hideIme()
            onEmojiPanelOpened(2)
        } else {
            imm()?.showSoftInput(input, 0)
        }
    }

    fun hideIme() {
        imm()?.hideSoftInputFromWindow(getInputEditText().windowToken, 0)
    }

    private fun imm(): InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    override fun onMentionInput() = onMentionClicked()

    override fun onHashtagInput() = onTopicClicked()

    override fun onPickPicture() = onPictureClicked()

    override fun onPickGif() = onGifClicked()

    override fun onCommentSent() {
        dismiss()
    }

    override fun onCommentFailed() {
        context?.let { Toast.makeText(it, R.string.comment_post_failed, Toast.LENGTH_SHORT).show() }
    }

    override suspend fun fetchLinkInfo(url: String): MentionLinkInfo? = searchEmoji(url)
}
