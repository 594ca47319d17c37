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

    /** The widest a pinned message's picture shows. */
    fun getImageWidth(): Int = DimensionUtils.dpToPx(200, AppInit.sApplication).toInt()

    /** The highest a pinned message's picture shows. */
    fun getImageHeight(): Int = DimensionUtils.dpToPx(150, AppInit.sApplication).toInt()

    fun imageWidth(): Int = getImageWidth()

    fun imageHeight(): Int = getImageHeight()

    /** The side of a video's play icon. */
    fun getPlayIconSize(): Int = DimensionUtils.dpToPx(32, AppInit.sApplication).toInt()

    /**
     * Fits a width x height picture into maxWidth x maxHeight, keeping its shape; unknown sizes
     * fill the whole box.
     */
    fun adjustImageSize(width: Int, height: Int, maxWidth: Int, maxHeight: Int, view: View) {
        val params = view.layoutParams ?: return
        if (width <= 0 || height <= 0) {
            params.width = maxWidth
            params.height = maxHeight
        } else {
            val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height)
            params.width = (width * scale).toInt()
            params.height = (height * scale).toInt()
        }
        view.layoutParams = params
    }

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
