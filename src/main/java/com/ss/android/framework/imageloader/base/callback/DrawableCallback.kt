package com.ss.android.framework.imageloader.base.callback

import com.ss.android.framework.imageloader.base.request.ImageRequestInfo

/**
 * Given the loaded resource (a bitmap, a file...) of a request that has no view, or told that it
 * failed.
 */
interface DrawableCallback<T> {
    fun onResourceReady(resource: T, isFromCache: Boolean, requestInfo: ImageRequestInfo?)

    fun onLoadFailed(isFromPlaceHolder: Boolean, requestInfo: ImageRequestInfo?) {}
}
