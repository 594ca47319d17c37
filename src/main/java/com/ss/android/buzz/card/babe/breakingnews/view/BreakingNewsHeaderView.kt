/*
 * A vertical header that stacks a large bold title over a smaller description, both white on a
 * fixed background; setup sets the two texts.
 */
package com.ss.android.buzz.card.babe.breakingnews.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The breaking news landing page's header: the news title, large, over its description.
 */
class BreakingNewsHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val titleView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        setTypeface(typeface, Typeface.BOLD)
        setTextColor(Color.WHITE)
    }
    private val descriptionView = TextView(context).apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setTextColor(Color.WHITE)
    }

    init {
        orientation = VERTICAL
        // 16dp in pixels: at density 2.0 that is 32px on the sides and bottom, and the top padding
        // is four times that, 128px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding * 4, padding, padding)
        setBackgroundColor(Color.parseColor("#FFC62828"))
        addView(titleView)
        addView(descriptionView)
    }

    /**
     * A null title or description leaves that text view empty.
     */
    fun setup(title: String?, description: String?) {
        titleView.text = title
        descriptionView.text = description
    }
}
