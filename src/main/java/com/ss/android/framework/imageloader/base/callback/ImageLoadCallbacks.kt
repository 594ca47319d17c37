package com.ss.android.framework.imageloader.base.callback

import android.graphics.drawable.Drawable
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo

/**
 * Told how a request that draws into a view ended: the drawable it loaded, or that it failed.
 */
interface ImageLoadCallbacks {
    fun onLoadFailed(isFromPlaceHolder: Boolean, requestInfo: ImageRequestInfo?)

    fun onResourceReady(resource: Drawable, isFromCache: Boolean, requestInfo: ImageRequestInfo?)
}
