package com.ss.android.uilib.base

import android.view.View

object ViewSizeUtils {
    /**
     * Gives the view this width and height in pixels, keeping the rest of its layout params.
     */
    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        val params = view.layoutParams ?: return
        params.width = width
        params.height = height
        view.layoutParams = params
    }
}
