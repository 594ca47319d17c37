package com.ss.android.uilib.tablayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

/**
 * One tab of a feed's tab row: its title, centred, and the tip (a count, a text or a dot) at its
 * top right, hidden until a tip is set.
 */
class BuzzFeedTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    init {
        addView(TextView(context).apply {
            id = R.id.tv_tab_title
            gravity = Gravity.CENTER
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            addRule(CENTER_IN_PARENT)
        })
        addView(SSTextView(context).apply {
            id = R.id.rtv_msg_tip
            gravity = Gravity.CENTER
            textSize = 10f
            setTextColor(0xFFFFFFFF.toInt())
            visibility = View.GONE
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(ALIGN_PARENT_TOP)
            addRule(ALIGN_PARENT_RIGHT)
        })
    }

    companion object {
        @JvmStatic
        fun create(context: Context): BuzzFeedTabView = BuzzFeedTabView(context)
    }
}
