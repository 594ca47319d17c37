/*
 * Colors two tab titles; if startPosition >= endPosition the colors swap, so positions 3 and 1
 * give tab 3 endColor. Missing titles are skipped.
 */
package com.ss.android.buzz.util

import com.ss.android.uilib.tablayout.SlidingTabLayout

fun SlidingTabLayout.gradualColor(startPosition: Int, endPosition: Int, startColor: Int, endColor: Int) {
    var start = startColor
    var end = endColor
    if (startPosition >= endPosition) {
        start = endColor
        end = startColor
    }
    getTitleView(startPosition)?.setTextColor(start)
    getTitleView(endPosition)?.setTextColor(end)
}
