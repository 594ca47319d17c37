/*
 * Acts as a fixed-size Glide target that ignores the delivered resource and releases itself from
 * its RequestManager once loading completes. Clearing is posted to the main looper, and any
 * exception thrown there goes to BaseImageLoader's exception handler.
 */
package com.ss.android.framework.imageloader.glideloader

import android.os.Handler
import android.os.Looper
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo

class GlideRequestTarget<Z>(
    private val requestManager: RequestManager,
    width: Int,
    height: Int
) : SimpleTarget<Z>(width, height), ImageRequestInfo {
    /**
     * Bound to the main looper so that the clear always runs on the main thread, whatever thread
     * calls clearTarget.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    override fun onResourceReady(resource: Z, transition: Transition<in Z>?) {
        // The resource is not stored or used. Receiving it only triggers the release of this
        // target.
        clearTarget()
    }

    override fun clearTarget() {
        // Because the clear is posted, it runs after the current callback returns rather than
        // inside it.
        handler.post(object : Runnable {
            override fun run() {
                try {
                    requestManager.clear(this@GlideRequestTarget)
                } catch (e: Exception) {
                    val callback = BaseImageLoader.getExceptionHandler()
                    callback?.onException(e)
                }
            }
        })
    }
}
