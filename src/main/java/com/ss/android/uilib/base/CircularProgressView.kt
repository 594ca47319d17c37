package com.ss.android.uilib.base

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The round spinning loading indicator shown in buttons and lists while work runs.
 */
class CircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = true
    }
}
