/*
 * Divider view that only inflates its layout into itself when built; it holds no state and has no
 * methods.
 */
package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import id.co.quavinia.R

class RelatedDividerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.a0s, this)
    }
}
