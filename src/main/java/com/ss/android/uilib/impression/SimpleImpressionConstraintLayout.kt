package com.ss.android.uilib.impression

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A ConstraintLayout that tells its show listener when it comes on screen (attached to the
 * window, true) and goes off it (detached, false).
 */
open class SimpleImpressionConstraintLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attributeSet, defStyle) {

    private var onShow: ((Boolean) -> Unit)? = null

    fun setOnShowListener(listener: (Boolean) -> Unit) {
        onShow = listener
        // A row bound while it already shows counts as shown.
        if (isAttachedToWindow) listener(true)
    }

    fun setOnVisibleChangedListener(listener: (Boolean) -> Unit) = setOnShowListener(listener)

    fun setOnVisibleChanged(listener: (Boolean) -> Unit) = setOnShowListener(listener)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onShow?.invoke(true)
    }

    override fun onDetachedFromWindow() {
        onShow?.invoke(false)
        super.onDetachedFromWindow()
    }
}
