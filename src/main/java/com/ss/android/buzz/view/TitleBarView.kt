package com.ss.android.buzz.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import id.co.quavinia.R

/**
 * A page's title bar: a back button, the title in the middle and, where a page shows it, an action
 * text or icon on the right.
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

    fun setTextSizeTypeAndSize(unit: Int, size: Float) = setTitleTextSize(unit, size)

    fun setTitleTextSize(unit: Int, size: Float) {
        titleView.setTextSize(unit, size)
    }

    val rightText: TextView
        get() = requireViewById(R.id.right_text)

    fun setOnRightTextClickListener(listener: View.OnClickListener) {
        rightText.setOnClickListener(listener)
    }

    private val rightMore: ImageView
        get() = requireViewById(R.id.right_more)

    /** The right icon's art. */
    fun setRightMore(resId: Int) {
        rightMore.setImageResource(resId)
    }

    /** Pads the right icon to a 48dp touch target. */
    fun setRightMorePadding(context: Context) {
        val padding = (14 * context.resources.displayMetrics.density).toInt()
        rightMore.setPadding(padding, 0, padding, 0)
    }

    fun setRightMoreVisibility(visible: Boolean) {
        rightMore.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnRightMoreClickListener(listener: View.OnClickListener) {
        rightMore.setOnClickListener(listener)
    }

    fun setOnBackClickListener(listener: View.OnClickListener) {
        requireViewById<View>(R.id.back).setOnClickListener(listener)
    }
}
