package com.ss.android.framework.imageloader.base.request

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks

/**
 * A request of the app's image loader that draws into a view: what to load (a url or a drawable
 * resource), its placeholder, rounded corners and listener, then into(view) starts it through Glide.
 */
class ImageRequestBuilder(private val requestManager: RequestManager) {
    private var model: Any? = null
    @DrawableRes
    private var placeholderRes = 0
    private var cornerRadius = 0
    private var callbacks: ImageLoadCallbacks? = null

    fun load(url: String?): ImageRequestBuilder {
        model = url
        return this
    }

    fun load(@DrawableRes resId: Int): ImageRequestBuilder {
        model = resId
        return this
    }

    fun placeholder(@DrawableRes resId: Int): ImageRequestBuilder {
        placeholderRes = resId
        return this
    }

    fun cornerRadius(radius: Number): ImageRequestBuilder {
        cornerRadius = radius.toInt()
        return this
    }

    fun listener(callbacks: ImageLoadCallbacks?): ImageRequestBuilder {
        this.callbacks = callbacks
        return this
    }

    fun asBitmap(): BitmapRequest = BitmapRequest(requestManager, model)

    fun into(view: ImageView): ImageRequestInfo {
        var request = requestManager.load(model)
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes)
        }
        if (cornerRadius > 0) {
            request = request.transform(CenterCrop(), RoundedCorners(cornerRadius))
        }
        val info = ViewRequest(requestManager, view)
        val callbacks = callbacks
        if (callbacks != null) {
            request = request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                ): Boolean {
                    callbacks.onLoadFailed(placeholderRes != 0, info)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    callbacks.onResourceReady(resource, dataSource.isCache(), info)
                    return false
                }
            })
        }
        request.into(view)
        return info
    }

    /**
     * The same request asking for a bitmap, handed to a DrawableCallback and/or a BitmapLoadCallback;
     * start() (or submit()) sends it.
     */
    class BitmapRequest(private val requestManager: RequestManager, private var model: Any?) :
        com.ss.android.framework.imageloader.base.request.BitmapRequest {
        private var callback: DrawableCallback<Bitmap>? = null
        private var loadCallback: BitmapLoadCallback? = null

        override fun load(url: String?): BitmapRequest {
            model = url
            return this
        }

        fun load(@DrawableRes resId: Int): BitmapRequest {
            model = resId
            return this
        }

        fun into(callback: DrawableCallback<Bitmap>): BitmapRequest {
            this.callback = callback
            return this
        }

        override fun listener(callback: BitmapLoadCallback?): BitmapRequest {
            loadCallback = callback
            return this
        }

        override fun submit(): ImageRequestInfo = start()

        fun start(): ImageRequestInfo {
            val callback = callback
            val loadCallback = loadCallback
            val target = object : CustomTarget<Bitmap>(), ImageRequestInfo {
                override fun onLoadStarted(placeholder: Drawable?) {
                    loadCallback?.onLoadStarted(placeholder)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback?.onResourceReady(resource, false, this)
                    loadCallback?.onLoadSuccess(resource, false, this)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    loadCallback?.onLoadFailed(false, this)
                }

                // The bitmap is handed on, never kept here, so a cleared load leaves nothing to drop.
                override fun onLoadCleared(placeholder: Drawable?) = Unit

                override fun release() {
                    Handler(Looper.getMainLooper()).post { requestManager.clear(this) }
                }
            }
            val request: RequestBuilder<Bitmap> = requestManager.asBitmap().load(model)
            request.into(target)
            return target
        }
    }

    private class ViewRequest(private val requestManager: RequestManager, private val view: ImageView) :
        ImageRequestInfo {
        override fun release() {
            Handler(Looper.getMainLooper()).post { requestManager.clear(view) }
        }
    }
}

internal fun DataSource?.isCache() = this == DataSource.MEMORY_CACHE ||
    this == DataSource.DATA_DISK_CACHE || this == DataSource.RESOURCE_DISK_CACHE
