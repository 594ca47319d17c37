/*
 * Inflates a "view all history" chip and restyles its text to match the history chips in
 * BuzzSearchHintView.
 */
package com.bytedance.i18n.search.main.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.uilib.util.dpToPx
import id.co.quavinia.R

/**
 * A null context throws here, before inflation, because of the non-null assertion.
 */
class BuzzViewAllHistoryView constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context!!, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.l4, this)
    }

    /**
     * Copies the current text params, so width and height stay as the layout set them. Only the
     * margins change: 12 at the start, 9 top and bottom, and 0 at the end where history chips use
     * 12.
     */
    fun adjustHintLayout() {
        var layoutParams =
            LinearLayout.LayoutParams(requireViewById<TextView>(R.id.tv_search_hint).layoutParams as ViewGroup.LayoutParams)
        requireViewById<LinearLayout>(R.id.ll_search_hint).setBackgroundResource(R.drawable.kc)
        context?.apply {
            layoutParams.setMargins(dpToPx(12f).toInt(), dpToPx(9f).toInt(), 0, dpToPx(9f).toInt())
        }
        requireViewById<TextView>(R.id.tv_search_hint).layoutParams = layoutParams
    }
}
