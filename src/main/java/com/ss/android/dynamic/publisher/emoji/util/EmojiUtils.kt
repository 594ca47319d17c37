package com.ss.android.dynamic.publisher.emoji.util

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.ss.android.dynamic.publisher.emoji.data.EmojiDataSource

/**
 * Emoji in text: each emoji is its own characters; put into a text field they are drawn at the
 * field's line height.
 */
object EmojiUtils {
    /**
     * The text with each of the panel's emoji sized to [size] pixels; [sizeEmoji] false leaves
     * them at the text's size.
     */
    fun parseEmoji(context: Context, text: CharSequence, size: Int, sizeEmoji: Boolean): CharSequence {
        val result = SpannableStringBuilder(text)
        if (!sizeEmoji || size <= 0) return result
        EmojiDataSource.load()
        val plain = text.toString()
        for (emoji in EmojiDataSource.getEmojis()) {
            var at = plain.indexOf(emoji.code)
            while (at >= 0) {
                result.setSpan(AbsoluteSizeSpan(size), at, at + emoji.code.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                at = plain.indexOf(emoji.code, at + emoji.code.length)
            }
        }
        return result
    }
}
