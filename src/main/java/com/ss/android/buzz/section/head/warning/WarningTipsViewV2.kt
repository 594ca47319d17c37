/*
 * Inflates layout em into a full-width vertical LinearLayout and binds no data. Unlike
 * WarningTipsView, it does not implement WarningView, so it takes no presenter.
 */
package com.ss.android.buzz.section.head.warning

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import id.co.quavinia.R

class WarningTipsViewV2 : LinearLayout {

    companion object

    var tipsStyle = 2

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    init {
        inflate(context, R.layout.em, this)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        orientation = LinearLayout.VERTICAL
    }
}
