package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import id.co.quavinia.R

/**
 * A page's title bar: a back button, the title in the middle and, where a page shows it, an action
 * text on the right.
 */
class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView

    init {
        View.inflate(context, R.layout.title_bar_view, this)
        titleView = requireViewById(R.id.title)
    }

    fun setTitleText(resId: Int) {
        titleView.setText(resId)
    }

    fun setTitleText(text: CharSequence?) {
        titleView.text = text
    }

    fun setTitleTextSize(unit: Int, size: Float) {
        titleView.setTextSize(unit, size)
    }

    val rightText: TextView
        get() = requireViewById(R.id.right_text)

    fun setOnRightTextClickListener(listener: View.OnClickListener) {
        rightText.setOnClickListener(listener)
    }

    fun setOnBackClickListener(listener: View.OnClickListener) {
        requireViewById<View>(R.id.back).setOnClickListener(listener)
    }
}
