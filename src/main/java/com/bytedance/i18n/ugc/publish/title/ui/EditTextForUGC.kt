package com.bytedance.i18n.ugc.publish.title.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.graphics.drawable.DrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.ugc.publish.title.bean.UgcPostEditTitleEditItem
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.edittext.at.HeloForegroundColorSpan
import id.co.quavinia.R

/**
 * The publish page's title input: shows the title item's text with its mentions, topics and links
 * coloured, keeps the cursor out of those spans, and tells its listener what the user typed.
 */
class EditTextForUGC @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attributeSet, defStyleAttr) {

    /** Called with the new text and cursor after the user changed the text. */
    var onTitleChanged: ((title: String, selection: Int) -> Unit)? = null

    private var spans: List<TitleRichContent> = emptyList()
    private var binding = false
    private var useNewRepostStyle = false
    private var followsTextGravity = false
    private val spanColor = 0xFF2A90D7.toInt()
    private val linkIcon: Drawable? = VectorDrawableCompat.create(resources, R.drawable.a5w, null)?.let {
        DrawableCompat.wrap(it).also { icon -> DrawableCompat.setTint(icon, spanColor) }
    }

    init {
        resizeIcon()
    }

    /**
     * Sizes the links' icon to the text: 75% of the text size high.
     */
    fun resizeIcon() {
        val icon = linkIcon ?: return
        val iconHeight = (textSize * 0.75).toInt()
        if (icon.intrinsicHeight > 0) {
            icon.setBounds(0, 0, icon.intrinsicWidth * iconHeight / icon.intrinsicHeight, iconHeight)
        }
        if (spans.any { it.isLink }) {
            val selection = selectionStart
            binding = true
            try {
                setText(buildSpanned(text?.toString() ?: "", spans))
                if (selection >= 0) setSelection(selection.coerceAtMost(text?.length ?: 0))
            } finally {
                binding = false
            }
        }
    }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (followsTextGravity) {
                    gravity = if (s.isNullOrEmpty()) Gravity.START else Gravity.CENTER
                }
                if (!binding) {
                    onTitleChanged?.invoke(s?.toString() ?: "", selectionStart.coerceAtLeast(0))
                }
            }
        })
    }

    /**
     * The text's alignment follows it: centred while there is text, at the start while empty.
     */
    fun setup() {
        followsTextGravity = true
        gravity = if (text.isNullOrEmpty()) Gravity.START else Gravity.CENTER
    }

    /**
     * With the new repost style, a repost's quoted authors are drawn bold.
     */
    fun setUseNewRepostStyle(enabled: Boolean) {
        useNewRepostStyle = enabled
    }

    /**
     * Shows the item's title with its spans and cursor; the user's own typing is not echoed back.
     */
    fun bindItem(item: UgcPostEditTitleEditItem?) {
        item ?: return
        val same = text?.toString() == item.title && spans == item.richSpanList
        spans = item.richSpanList.toList()
        if (same) {
            return
        }
        binding = true
        try {
            setText(buildSpanned(item.title, item.richSpanList))
            setSelection(item.selection.coerceIn(0, item.title.length))
        } finally {
            binding = false
        }
    }

    fun updateTitle(item: UgcPostEditTitleEditItem?) = bindItem(item)

    private fun buildSpanned(title: String, list: List<TitleRichContent>): Spannable {
        val builder = SpannableStringBuilder(title)
        list.forEach { span ->
            if (span.start < 0 || span.end > title.length) {
                return@forEach
            }
            if (span.isLink && linkIcon != null) {
                // A link shows as the link icon followed by its text.
                val linkSpan = CenteredImageSpan(linkIcon, 1, false)
                linkSpan.setTintColor(spanColor)
                linkSpan.spanType = "Link"
                linkSpan.displayText = title.substring(span.start, span.end).trim() + " "
                builder.setSpan(linkSpan, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                return@forEach
            }
            builder.setSpan(HeloForegroundColorSpan(spanColor), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (span.isForum && useNewRepostStyle) {
                builder.setSpan(StyleSpan(Typeface.BOLD), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /**
     * A tap inside a mention, topic or link puts the cursor after it, so it is edited whole.
     */
    fun handleTouch(event: MotionEvent) = handleTouchEvent(event)

    fun handleTouchEvent(event: MotionEvent) {
        if (event.action != MotionEvent.ACTION_UP) {
            return
        }
        val offset = getOffsetForPosition(event.x, event.y)
        val hit = spans.firstOrNull { offset > it.start && offset < it.end } ?: return
        val length = text?.length ?: 0
        post { setSelection(hit.end.coerceIn(0, length)) }
    }
}
