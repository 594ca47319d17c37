package com.ss.android.framework.imageloader.base.request

/**
 * Options a view applies to its later loads: the radius of each corner (px), clockwise from the
 * top left.
 */
class ImageOptions {
    var corners: FloatArray? = null
        private set

    fun roundCorners(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): ImageOptions {
        corners = floatArrayOf(topLeft, topRight, bottomRight, bottomLeft)
        return this
    }

    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) =
        roundCorners(topLeft, topRight, bottomRight, bottomLeft)
}
