package com.ss.android.framework.imageloader.base.request

import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.listener.FileListener

/**
 * A request being built for a resource of type T: what to load, who to tell, then submit() starts
 * it without a view and hands back the running request.
 */
interface ImageRequest2<T> {
    fun load(url: String?): ImageRequest2<T>

    fun listener(listener: FileListener?): ImageRequest2<T>

    /**
     * Also hands the loaded resource (or the failure) to the callback.
     */
    fun into(callback: DrawableCallback<T>?): ImageRequest2<T>

    fun submit(): ImageRequestInfo
}
