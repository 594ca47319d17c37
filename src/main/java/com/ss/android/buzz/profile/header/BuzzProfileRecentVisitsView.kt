/*
 * Header view for recent visits; it only inflates R.layout.jn into itself and adds no behavior or
 * state of its own.
 */
package com.ss.android.buzz.profile.header

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import id.co.quavinia.R

class BuzzProfileRecentVisitsView @JvmOverloads constructor(context: Context,
                                                            attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.jn, this)
    }
}
