package com.ss.android.uilib.edittext.at

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.ss.android.uilib.edittext.at.listener.MentionKeyInputListener
import com.ss.android.uilib.edittext.at.listener.MentionTextChangeListener
import id.co.quavinia.R
import java.util.ArrayList

/**
 * A text field that keeps mentions ('@' user), topics ('#') and links as marked ranges of its
 * text: typing a hit key tells the key listener (which picks a user or topic to insert), links
 * found by the link rule are handed to the link listener, and each mark moves with the text
 * around it.
 */
class MentionEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnPasteListener {
        fun onPaste()
    }

    interface LinkFindListener {
        fun onLinksFound(list: List<String>)
    }

    /** Marks a span's range in the text and shows it in the mention colour. */
    private class Mark(val span: MentionSpan, color: Int) : ForegroundColorSpan(color)

    private val hitKeys = mutableSetOf('@')
    private var linkRule: Regex? = null
    private var keyInputListener: MentionKeyInputListener? = null
    private var pasteListener: OnPasteListener? = null
    private var textChangeListener: MentionTextChangeListener? = null
    private var linkFindListener: LinkFindListener? = null
    private var typedKey: Char? = null
    private val markColor = ContextCompat.getColor(context, R.color.mention_mark)

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textChangeListener?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // One character typed that is a hit key.
                typedKey = if (s != null && count == 1 && before == 0 && s[start] in hitKeys) s[start] else null
                textChangeListener?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(editable: Editable) {
                typedKey?.let {
                    typedKey = null
                    keyInputListener?.onKeyInput(it)
                }
                textChangeListener?.afterTextChanged(this@MentionEditText, editable, allSpanRange)
                findLinks(editable)
            }
        })
    }

    private fun marks(): Array<Mark> = text?.let { it.getSpans(0, it.length, Mark::class.java) } ?: emptyArray()

    /** Every span in the text, with where it stands now, in text order. */
    val allSpanRange: ArrayList<MentionSpan>
        get() {
            val editable = text ?: return ArrayList()
            return marks().map { it.span.copy(start = editable.getSpanStart(it), end = editable.getSpanEnd(it)) }
                .sortedBy { it.start }.toCollection(ArrayList())
        }

    /** The links marked in the text. */
    val linkSpan: List<MentionSpan>
        get() = allSpanRange.filter { it.isLink }

    fun addHitKey(key: Char) {
        hitKeys.add(key)
    }

    /** The regular expression a link matches; none or a bad one finds no links. */
    fun applyLinkRule(rule: String?) {
        linkRule = rule?.let { runCatching { Regex(it) }.getOrNull() }
    }

    fun setEditTextKeyInputListener(listener: MentionKeyInputListener?) {
        keyInputListener = listener
    }

    fun setOnPasteListener(listener: OnPasteListener?) {
        pasteListener = listener
    }

    fun setTextChangeListener(listener: MentionTextChangeListener?) {
        textChangeListener = listener
    }

    fun setLinkFindListener(listener: LinkFindListener?) {
        linkFindListener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val listener = pasteListener
        if (id == android.R.id.paste && listener != null) {
            listener.onPaste()
            return true
        }
        return super.onTextContextMenuItem(id)
    }

    private fun findLinks(editable: Editable) {
        val listener = linkFindListener ?: return
        val rule = linkRule ?: return
        val marked = linkSpan.map { it.linkText }.toSet()
        val found = rule.findAll(editable).map { it.value.trim() }.filter { it !in marked }.distinct().toList()
        if (found.isNotEmpty()) {
            listener.onLinksFound(found)
        }
    }

    /**
     * Marks each unmarked place where [url] stands as a link shown as [label]. May be called off
     * the main thread: the text is changed on it.
     */
    fun markLink(url: String, label: String) {
        post {
            val editable = text ?: return@post
            val marked = marks().map { editable.getSpanStart(it) }.toSet()
            var at = editable.indexOf(url)
            while (at >= 0) {
                if (at !in marked) {
                    mark(editable, MentionSpan(0L, label, null, at, at + url.length, url))
                }
                at = editable.indexOf(url, at + url.length)
            }
        }
    }

    /**
     * Puts "[hitKey][name] " at the cursor and marks it; when [isMustReplacing], a hit key typed
     * just before the cursor is taken into it.
     */
    fun insertMention(uid: Long, name: String, hitKey: Char?, isMustReplacing: Boolean) {
        val editable = text ?: return
        val end = selectionEnd.coerceAtLeast(0)
        var start = selectionStart.coerceAtLeast(0)
        if (isMustReplacing && hitKey != null && start > 0 && editable[start - 1] == hitKey) {
            start--
        }
        val shown = (hitKey?.toString() ?: "") + name
        editable.replace(start, end, "$shown ")
        mark(editable, MentionSpan(uid, shown, hitKey, start, start + shown.length))
        setSelection(start + shown.length + 1)
    }

    /** Sets the text and marks the given spans in it (a restored draft); links show as [linkLabel]. */
    fun setTextWithSpans(content: CharSequence, spans: List<MentionSpan>, linkLabel: String) {
        setText(content)
        val editable = text ?: return
        for (span in spans) {
            if (span.start < 0 || span.end > editable.length || span.start >= span.end) continue
            mark(editable, if (span.isLink) span.copy(text = linkLabel) else span)
        }
    }

    private fun mark(editable: Editable, span: MentionSpan) {
        editable.setSpan(Mark(span, markColor), span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
