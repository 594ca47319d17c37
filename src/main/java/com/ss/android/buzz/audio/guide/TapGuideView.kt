/*
 * A container that inflates layout_tap_guide into itself; it offers only the three-argument
 * constructor.
 */
package com.ss.android.buzz.audio.guide

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import id.co.quavinia.R

class TapGuideView(context: Context, attrs: AttributeSet?, defStyle: Int)
    : ConstraintLayout(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.layout_tap_guide, this)
    }
}
