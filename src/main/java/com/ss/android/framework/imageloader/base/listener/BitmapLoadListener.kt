package com.ss.android.framework.imageloader.base.listener

import android.graphics.Bitmap
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo

/**
 * A bitmap request's callback told of the loaded bitmap as onBitmapLoaded; the loader hands
 * bitmaps as still images, so isAnimatedImageContent is false.
 */
interface BitmapLoadListener : BitmapLoadCallback {
    fun onBitmapLoaded(bitmap: Bitmap, isAnimatedImageContent: Boolean, requestInfo: ImageRequestInfo?)

    override fun onLoadSuccess(bitmap: Bitmap, bitmapLoadFromCache: Boolean, requestInfo: ImageRequestInfo?) {
        onBitmapLoaded(bitmap, false, requestInfo)
    }
}
