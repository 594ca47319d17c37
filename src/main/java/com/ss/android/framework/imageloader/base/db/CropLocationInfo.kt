package com.ss.android.framework.imageloader.base.db

/**
 * The region of an image (in its own pixels) that its thumbnails show, as the image server
 * tells it for the image's crop key.
 */
class CropLocationInfo(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
    val key: String? = null
) {
    companion object {
        /**
         * The region of the image server's x-crop-loc header ("left,top,right,bottom") for the
         * crop key; null when the header holds no such region.
         */
        @JvmStatic
        fun from(key: String, cropLoc: String): CropLocationInfo? {
            val edges = cropLoc.split(',').map { it.trim().toIntOrNull() ?: return null }
            if (edges.size != 4) {
                return null
            }
            return CropLocationInfo(edges[0], edges[1], edges[2], edges[3], key)
        }

        /** The region under the url-list fetcher's name. */
        @JvmStatic
        fun createCropLocation(key: String, cropLoc: String): CropLocationInfo? = from(key, cropLoc)
    }
}
