package com.ss.android.framework.imageloader.base.callback

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo

/**
 * Told how a request for an image as a bitmap goes: started (with the placeholder), the bitmap
 * and whether it came from the cache, or that it failed.
 */
interface BitmapLoadCallback {
    // A caller that shows no placeholder of its own needs not hear of the start.
    fun onLoadStarted(drawable: Drawable?) = Unit

    fun onLoadSuccess(bitmap: Bitmap, bitmapLoadFromCache: Boolean, requestInfo: ImageRequestInfo?)

    fun onLoadFailed(result: Boolean, info: ImageRequestInfo?)
}
