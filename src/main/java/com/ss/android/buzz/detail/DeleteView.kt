package com.ss.android.buzz.detail

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import id.co.quavinia.R

/**
 * The detail page's state for a post that was deleted (or that can't be had): a notice over the
 * page.
 */
class DeleteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatTextView(context, attrs, defStyle) {

    init {
        gravity = Gravity.CENTER
        setBackgroundColor(0xFFFFFFFF.toInt())
        setTextColor(0xFF888888.toInt())
        setText(R.string.detail_deleted)
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
