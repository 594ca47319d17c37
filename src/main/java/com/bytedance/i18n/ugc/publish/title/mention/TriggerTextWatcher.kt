/*
 * Tracks a trigger char while the user types. Typing a trigger char opens an anchor at its index.
 * Each later keystroke reports the text between the anchor and the caret to the callback. The
 * anchor is the only state. onTextChanged must run after every edit so the anchor stays in step
 * with the caret, and reset clears it from outside.
 */
package com.bytedance.i18n.ugc.publish.title.mention

import android.text.Editable
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.EditText
import kotlin.properties.Delegates

/**
 * 触发的字符匹配搜索
 */
class TriggerTextWatcher(
    private val triggerCharSet: Set<Char>,
    private val triggerCallBack: TriggerCallback,
    private val terminalChars: Set<Char> = setOf('\n')
) {

    interface TriggerCallback {
        fun onTriggered(trigger: Char?, text: String?)
    }

    fun reset() {
        currentTriggerAnchor = null
    }

    /**
     * Every set runs this. Setting an anchor, even over an existing one, reports (char, null).
     * Clearing a set anchor reports (null, null). Clearing an already-null anchor is silent.
     */
    private var currentTriggerAnchor: Pair<Char, Int>? by Delegates.observable<Pair<Char, Int>?>(null) { _, old, new ->
        if (old != null && new == null) {
            triggerCallBack.onTriggered(null, null)
        }
        if (new != null) {
            triggerCallBack.onTriggered(new.first, null)
        }
    }

    fun onTextChanged(editText: EditText, editable: Editable?) {
        var lastTrigger: Int = currentTriggerAnchor?.second ?: 0
        val textSelectionStart = editText.selectionStart
        val textSelectionEnd = editText.selectionEnd
        // 如果有选区，不触发
        // 如果光标位置早于上一个trigger符号位置(从后面新输入了字符)，则关闭trigger
        if (textSelectionStart != textSelectionEnd || lastTrigger > textSelectionStart || textSelectionEnd <= 0) {
            currentTriggerAnchor = null
            return
        }
        if (editable == null) {
            return
        }
        val text = editable.toString()
        val index = textSelectionEnd - 1 // textSelectionEnd -1 是当前的输入
        if (index < 0 || index >= text.length) {
            return
        }
        val isCurrentlyTaggedText = text[index] // 当前键入的字符
        if (terminalChars.contains(isCurrentlyTaggedText)) {
            currentTriggerAnchor = null // 终止字符，关闭trigger
            return
        }
        if (triggerCharSet.contains(isCurrentlyTaggedText)) { // 输入的触发字符，开启trigger
            currentTriggerAnchor = isCurrentlyTaggedText to index
            return
        }

        if (currentTriggerAnchor == null) {
            return
        }
        // trigger char
        val trigger = currentTriggerAnchor
        val lastTriggerEnd = trigger?.second ?: return
        // The anchor is dropped if the caret is at or before it, or if a deletion moved other text
        // under its index.
        if (lastTriggerEnd >= textSelectionEnd || text[lastTriggerEnd] != trigger.first) {
            // trigger char 不匹配，关闭trigger
            currentTriggerAnchor = null
            return
        }
        // 获取当前位置的Span
        val currentSpans = editable.getSpans(index, index, CharacterStyle::class.java)
        // No spans at all also passes, since 0 equals 0. For example, with '@' at index 3 and the
        // caret at 7, the query is substring(4, 7), the three chars after '@'.
        if (currentSpans.size == currentSpans.filterIsInstance<UnderlineSpan>().size + currentSpans.filterIsInstance<StyleSpan>().size) {
            // 当前span都是style相关的，在trigger span 后触发打开trigger
            triggerCallBack.onTriggered(trigger.first, text.substring(trigger.second + 1, textSelectionEnd))
            return
        }
        // 有其他 span，关闭trigger
        currentTriggerAnchor = null
    }
}
