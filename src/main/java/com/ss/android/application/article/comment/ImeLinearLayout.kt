package com.ss.android.application.article.comment

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout

/**
 * A layout under a text field that hears the back key before the keyboard takes it, and tells
 * when the keyboard shows or hides (the layout shrinks or grows by more than a quarter of its
 * height).
 */
open class ImeLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface ImeEventListener {
        fun onBackPressed()

        fun onKeyboardHidden()

        fun onKeyboardShown()
    }

    private var imeEventListener: ImeEventListener? = null

    fun setOnImeEventListener(listener: ImeEventListener?) {
        imeEventListener = listener
    }

    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        val listener = imeEventListener
        if (listener != null && event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            listener.onBackPressed()
            return true
        }
        return super.dispatchKeyEventPreIme(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldh <= 0 || h <= 0) return
        when {
            oldh - h > oldh / 4 -> imeEventListener?.onKeyboardShown()
            h - oldh > h / 4 -> imeEventListener?.onKeyboardHidden()
        }
    }
}
