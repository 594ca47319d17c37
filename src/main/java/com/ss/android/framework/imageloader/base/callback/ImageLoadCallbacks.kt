package com.ss.android.framework.imageloader.base.callback

import android.graphics.drawable.Drawable
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo

/**
 * Told how a request ended: the drawable it loaded, or that it failed; a request without a view
 * also tells when its drawable is let go. Listeners implement either pair: onLoadFailed /
 * onResourceReady, or onFailure / onSuccess, to which the first pair hands on.
 */
interface ImageLoadCallbacks {
    fun onLoadFailed(isFromPlaceHolder: Boolean, requestInfo: ImageRequestInfo?) {
        if (requestInfo != null) {
            onFailure(isFromPlaceHolder, requestInfo)
        }
    }

    fun onResourceReady(resource: Drawable, isFromCache: Boolean, requestInfo: ImageRequestInfo?) {
        if (requestInfo != null) {
            onSuccess(resource, isFromCache, requestInfo)
        }
    }

    fun onFailure(isFromPlaceHolder: Boolean, requestInfo: ImageRequestInfo) {}

    fun onSuccess(resource: Drawable, isFromCache: Boolean, requestInfo: ImageRequestInfo) {}

    /**
     * The loaded drawable is no longer held by the request (it was cleared or released).
     */
    fun onRelease(drawable: Drawable?) {}
}
