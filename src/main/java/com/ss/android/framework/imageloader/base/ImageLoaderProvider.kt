package com.ss.android.framework.imageloader.base

/**
 * Hands out the app's image loader.
 */
object ImageLoaderProvider {
    @JvmStatic
    fun get(): ImageLoader = ImageLoader.getInstance()
}
