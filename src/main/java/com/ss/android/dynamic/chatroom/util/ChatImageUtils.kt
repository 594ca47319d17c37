package com.ss.android.dynamic.chatroom.util

import android.view.View
import com.ss.android.framework.AppInit
import com.ss.android.utils.DimensionUtils

/**
 * Sizes of the chat room's pictures.
 */
object ChatImageUtils {

    /** The space kept on each side of a picture in its row. */
    fun getImageRowMargin(): Int = DimensionUtils.dpToPx(8, AppInit.sApplication).toInt()

    /**
     * Fits a width x height picture into itemWidth less the row's margins, keeping its shape; a
     * picture higher than that width is cut to a square. Unknown sizes show a square half as wide.
     */
    fun setImageSize(width: Int, height: Int, itemWidth: Int, rowMargin: Int = 0, view: View) {
        val maxWidth = itemWidth - 2 * rowMargin
        val params = view.layoutParams ?: return
        if (width <= 0 || height <= 0) {
            params.width = maxWidth / 2
            params.height = maxWidth / 2
        } else {
            params.width = minOf(width, maxWidth)
            params.height = minOf(params.width * height / width, maxWidth)
        }
        view.layoutParams = params
    }
}
