/*
 * Scans text code point by code point and treats supplementary or other-symbol characters as
 * emoji. format sizes each emoji with an AbsoluteSizeSpan and can add web links. The overload that
 * takes a target builds the spans the same way, then copies them onto the target at the same
 * offsets. Opening the input dialog goes straight to the launcher.
 */
package com.ss.android.comment

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.util.Linkify
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.comment.framework.CommentInputLauncher
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.commentinput.CommentSubmitListener

/**
 * An emoji is a code point outside the Basic Multilingual Plane (most pictographs) or a symbol
 * of the "other symbol" class (the older ones such as U+2764).
 */
@ServiceBinding(value = TextFormatService::class)
class TextFormatServiceImpl : TextFormatService {
    /**
     * A null text has no emoji; codePoints counts a surrogate pair once.
     */
    override fun containsEmoji(text: String?): Boolean {
        text ?: return false
        return text.codePoints().anyMatch {
            Character.isSupplementaryCodePoint(it) || Character.getType(it) == Character.OTHER_SYMBOL.toInt()
        }
    }

    /**
     * Steps by charCount so a surrogate pair is spanned whole. For "a😀": i=0 covers 'a', then i=1
     * spans 1..3.
     */
    override fun format(context: Context, text: String, emojiSize: Int, linkify: Boolean): CharSequence {
        val formatted = SpannableString(text)
        var i = 0
        while (i < text.length) {
            val codePoint = text.codePointAt(i)
            val end = i + Character.charCount(codePoint)
            if (Character.isSupplementaryCodePoint(codePoint) || Character.getType(codePoint) == Character.OTHER_SYMBOL.toInt()) {
                // The size is in pixels, since this constructor does not take dips.
                formatted.setSpan(AbsoluteSizeSpan(emojiSize), i, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i = end
        }
        if (linkify) {
            // Adds URL spans over web addresses on top of the emoji spans.
            Linkify.addLinks(formatted, Linkify.WEB_URLS)
        }
        return formatted
    }

    /**
     * Copies spans only at text's own offsets, so text must start at 0 in target; target's
     * characters are left unchanged.
     */
    override fun format(context: Context, text: String, target: Spannable, emojiSize: Int, linkify: Boolean) {
        val formatted = format(context, text, emojiSize, linkify) as Spanned
        // Querying with Any returns every span, both the size spans and the link spans.
        for (span in formatted.getSpans(0, formatted.length, Any::class.java)) {
            target.setSpan(span, formatted.getSpanStart(span), formatted.getSpanEnd(span), formatted.getSpanFlags(span))
        }
    }

    override fun showCommentInputDialog(
        manager: FragmentManager,
        args: CommentInputArgs,
        listener: CommentSubmitListener,
        type: Int,
        visibilityListener: (Boolean) -> Unit
    ): DialogFragment = CommentInputLauncher.launch(manager, args, listener, type, visibilityListener)
}
