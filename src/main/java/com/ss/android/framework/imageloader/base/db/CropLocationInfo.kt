package com.ss.android.framework.imageloader.base.db

/**
 * The region of an image (in its own pixels) that its thumbnails show, as the image server
 * tells it for the image's crop key.
 */
class CropLocationInfo(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
)
