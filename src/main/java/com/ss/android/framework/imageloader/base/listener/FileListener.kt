package com.ss.android.framework.imageloader.base.listener

import android.graphics.drawable.Drawable
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import java.io.File

/**
 * Told how a request for an image file ends: the file it was saved in, and whether it came from
 * the cache, or that it failed. onDrawableLoaded gets the placeholder shown while it loads.
 */
interface FileListener {
    fun onDrawableLoaded(drawable: Drawable?) {}

    fun onLoadSuccess(resource: File, isCached: Boolean, imageRequestInfo: ImageRequestInfo?)

    fun onLoadFailed(isCached: Boolean, imageRequestInfo: ImageRequestInfo?)
}
