/*
 * Inflates the view-more layout into this LinearLayout and centres its children, with no data
 * binding or click handling of its own.
 */
package com.bytedance.i18n.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import id.co.quavinia.R

class TrendsViewMoreView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.trends_view_more_view, this)
        gravity = Gravity.CENTER
    }
}
