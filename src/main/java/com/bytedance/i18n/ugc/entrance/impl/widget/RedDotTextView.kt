/*
 * A LinearLayout that inflates a layout with a text view and a red dot view into itself and
 * exposes both, so callers can set the title and show or hide the dot.
 */
package com.bytedance.i18n.ugc.entrance.impl.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import id.co.quavinia.R

/**
 * TabLayout中带红点的文字View
 */
class RedDotTextView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {


    lateinit var textView: TextView
    lateinit var redDot: View

    init {
        // Inflating with this as the root attaches the layout and returns this view, so the
        // lookups search the new children; requireViewById throws if either id is missing.
        val root = inflate(context, R.layout.ul, this)
        textView = root.requireViewById(R.id.textview)
        redDot = root.requireViewById(R.id.reddot)
    }
}
