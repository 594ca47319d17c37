package com.ss.android.framework.imageloader.base.request

import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback

/**
 * A request being built for an image as a bitmap: what to load, who to tell, then submit() starts
 * it without a view and hands back the running request.
 */
interface BitmapRequest {
    fun load(url: String?): BitmapRequest

    fun listener(callback: BitmapLoadCallback?): BitmapRequest

    fun submit(): ImageRequestInfo
}
