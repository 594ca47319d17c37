/*
 * Sends a backspace on an empty field to a callback, both from key events and from the input
 * connection's surrounding-text delete. The callback consumes the delete only when one is set.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

/**
 * An EditText that also reports a delete pressed while it is empty (a soft keyboard sends no key
 * event then), so one-character boxes can step back to the previous box.
 */
class SsEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * While null, a delete on an empty field passes on as usual.
     */
    private var deleteAction: (() -> Unit)? = null

    fun setOnDeleteAction(action: () -> Unit) {
        deleteAction = action
    }

    /**
     * Returns true only when the text is empty and an action is set, so the caller consumes the
     * event.
     */
    private fun onDeleteWhenEmpty(): Boolean {
        if (text.isNullOrEmpty()) {
            deleteAction?.invoke()
            return deleteAction != null
        }
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && onDeleteWhenEmpty()) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        // Passing true makes the wrapper mutable, so the target connection can be replaced later.
        return object : InputConnectionWrapper(connection, true) {
            override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
                // Handles only a one-character backward delete with nothing after it; longer
                // deletes always pass through.
                if (beforeLength == 1 && afterLength == 0 && onDeleteWhenEmpty()) {
                    return true
                }
                return super.deleteSurroundingText(beforeLength, afterLength)
            }
        }
    }
}
