/*
 * getViewRect puts the view's laid-out size at its on-screen origin, and dp2px scales dp by the
 * context's density.
 */
package com.ss.android.uilib.utils

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

/**
 * View helpers.
 */
object UIUtils {
    /**
     * Where the view is on the screen.
     */
    @JvmStatic
    fun getViewRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Before layout the width and height are 0, so the Rect is empty.
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    @JvmStatic
    fun dp2px(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}
