package com.ss.android.framework.imageloader.base.request

/**
 * Options a request takes from its builder's options(): the radius of the picture's rounded
 * corners, in pixels.
 */
class ImageRequestOptions {
    var cornerRadius: Float = 0f
        private set

    fun roundCorner(radius: Float): ImageRequestOptions {
        cornerRadius = radius
        return this
    }
}
