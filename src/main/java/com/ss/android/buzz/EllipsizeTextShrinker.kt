/*
 * When run, sets the text to 8sp if the first laid-out line is ellipsized. It does nothing while
 * no layout exists.
 */
package com.ss.android.buzz

import android.util.TypedValue
import com.ss.android.uilib.base.SSTextView

class EllipsizeTextShrinker(private val view: SSTextView) : Runnable {
    override fun run() {
        view.layout?.run {
            getEllipsisCount(0) > 0
        }?.takeIf { it }?.let {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.0f)
        }
    }
}
