/*
 * Builds a fixed-height status strip. init inflates the layout and sets a 30dp row with a fixed
 * light background, and setStatusText only replaces the text of status_text.
 */
package com.ss.android.buzz.section.head.userhead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class RealTimeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.a35,this)
        // Overrides any params passed at creation, and the width follows the parent.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(30, context).toInt())
        setBackgroundColor(Color.parseColor("#f4f5f6"))
    }

    fun setStatusText(typeTitle: CharSequence) {
        requireViewById<SSTextView>(R.id.status_text).text = typeTitle
    }

}
