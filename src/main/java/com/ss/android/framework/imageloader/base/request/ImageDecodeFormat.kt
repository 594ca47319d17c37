package com.ss.android.framework.imageloader.base.request

/**
 * The bitmap format an image is decoded into: full colour with alpha, or the smaller 565.
 */
enum class ImageDecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
