/*
 * Shows one of three states, all centered in a footer as wide as the list: a spinner, an end
 * marker and a retry text. All three children are added once in init and sit on top of each other.
 * show only changes their visibility, so after each public call exactly one is visible. retryView
 * is public so the holder can attach its own click handler.
 */
package com.ss.android.dynamic.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import id.co.quavinia.R

/**
 * The footer of a message list: a spinner while loading, an end mark when all is loaded, and a
 * retry text when loading failed.
 */
class ChatMessageLoadStatusItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val completeView = TextView(context)
    val retryView = TextView(context)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // This is one template of centered, wrap-content params, and each addView gets its own
        // copy, so the children never share an instance.
        val center = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(progress, LayoutParams(center))
        completeView.text = "—"
        completeView.setTextColor(0xFF9E9E9E.toInt())
        addView(completeView, LayoutParams(center))
        retryView.text = context.getString(R.string.i1)
        retryView.setTextColor(0xFF1E88E5.toInt())
        addView(retryView, LayoutParams(center))
        // 16dp of vertical padding in pixels, e.g. 40 px at density 2.5.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(0, padding, 0, padding)
        // Without this call all three children stay visible and overlap at the center.
        showLoading()
    }

    /**
     * Hidden views are GONE, so they take no space in the footer.
     */
    private fun show(loading: Boolean, complete: Boolean, error: Boolean) {
        progress.visibility = if (loading) VISIBLE else GONE
        completeView.visibility = if (complete) VISIBLE else GONE
        retryView.visibility = if (error) VISIBLE else GONE
    }

    fun showLoading() = show(loading = true, complete = false, error = false)

    fun showComplete() = show(loading = false, complete = true, error = false)

    fun showError() = show(loading = false, complete = false, error = true)
}
