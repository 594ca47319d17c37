/*
 * Inflates the indicator layout into itself and binds the start dot, end dot, connecting line and
 * check icon. Only the end dot and check icon are public for callers to change.
 */
package com.ss.android.application.article.portrait.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import id.co.quavinia.R

class Indicator constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {
    private var startDot : IndicatorDot
    var endDot : IndicatorDot
    private var indicatorLine : IndicatorLine
    var checkIcon : AppCompatImageView

    init {
        FrameLayout.inflate(context, R.layout.user_portrait_indicator_layout, this)
        // Each lookup uses !!, so a layout missing any of these ids throws during construction.
        startDot = findViewById(R.id.start_dot)!!
        endDot = findViewById(R.id.end_dot)!!
        indicatorLine = findViewById(R.id.indicator_line)!!
        checkIcon = findViewById(R.id.check_icon)!!
    }
}
