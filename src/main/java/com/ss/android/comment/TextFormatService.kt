package com.ss.android.comment

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.commentinput.CommentSubmitListener

/**
 * Looks at the text a user typed before it is sent, and formats such text for showing.
 */
interface TextFormatService {
    fun containsEmoji(text: String?): Boolean

    /**
     * The text with its emoji drawn emojiSize pixels high and, when linkify, its web addresses as
     * links.
     */
    fun format(context: Context, text: String, emojiSize: Int, linkify: Boolean): CharSequence

    /**
     * The same, as a builder a caller adds its own spans to.
     */
    fun formatText(context: Context, text: String, emojiSize: Int, linkify: Boolean): SpannableStringBuilder =
        SpannableStringBuilder(format(context, text, emojiSize, linkify))

    /**
     * Formats text, which stands at the start of target, in place: target keeps its own spans.
     */
    fun format(context: Context, text: String, target: Spannable, emojiSize: Int, linkify: Boolean)

    /**
     * Opens the comment input in manager (type 1 text, 2 emoji, 3 picture, 4 GIF), whose comment
     * goes to listener; visibilityListener hears it open and close.
     */
    fun showCommentInputDialog(
        manager: FragmentManager,
        args: CommentInputArgs,
        listener: CommentSubmitListener,
        type: Int,
        visibilityListener: (Boolean) -> Unit
    ): DialogFragment
}
