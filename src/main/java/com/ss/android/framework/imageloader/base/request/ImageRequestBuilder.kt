package com.ss.android.framework.imageloader.base.request

import android.graphics.Bitmap
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bytedance.common.utility.Logger
import com.ss.android.framework.imageloader.base.LoadedImageDrawable
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.model.ImageUrlList

/**
 * A request of the app's image loader: what to load (a url, an image's url list or a drawable
 * resource), its placeholder, rounded corners, style, decode options and listener, then into(view)
 * starts it through Glide into a view, or submit() without one. Built without a loader, it only
 * holds decode options that options() copies into a request.
 */
class ImageRequestBuilder(private val requestManager: RequestManager? = null) {
    private var model: Any? = null
    // The urls after the first, tried in turn when the one before fails.
    private var fallbackUrls: List<String> = emptyList()
    @DrawableRes
    private var placeholderRes = 0
    private var cornerRadius = 0
    private var callbacks: ImageLoadCallbacks? = null
    private var gif = false
    private var avatarStyle = false
    private var decodeFormat: ImageDecodeFormat? = null
    private var largeImage = false
    private var regionDecode = false
    private var centerCrop = false
    private var centerInside = false
    private var placeholderDrawable: Drawable? = null
    private var downloadOnly = false
    private var priority: Priority? = null
    private var crossFade = false
    var animationEnabled = true
        private set
    private var overrideWidth = 0
    private var overrideHeight = 0

    fun load(url: String?): ImageRequestBuilder {
        model = url
        fallbackUrls = emptyList()
        return this
    }

    fun load(urls: ImageUrlList): ImageRequestBuilder {
        if (isServerImage(urls)) {
            // Fetched by the app's url list fetcher, which tries the urls in order.
            model = urls
            fallbackUrls = emptyList()
        } else {
            model = urls.urls.firstOrNull()
            fallbackUrls = urls.urls.drop(1)
        }
        return this
    }

    /**
     * Decoded as an animated GIF.
     */
    fun asGif(): ImageRequestBuilder {
        gif = true
        return this
    }

    /**
     * Shown as an avatar: cropped to a circle.
     */
    fun applyAvatarStyle(): ImageRequestBuilder {
        avatarStyle = true
        return this
    }

    fun decodeFormat(format: ImageDecodeFormat): ImageRequestBuilder {
        decodeFormat = format
        return this
    }

    /**
     * Decoded at the image's full size, not the view's, so a zoomed image keeps its detail.
     */
    fun largeImageEnabled(enabled: Boolean): ImageRequestBuilder {
        largeImage = enabled
        return this
    }

    /**
     * Decoded without downsampling.
     */
    fun regionDecodeEnabled(enabled: Boolean): ImageRequestBuilder {
        regionDecode = enabled
        return this
    }

    /**
     * Takes the decode options of an options builder.
     */
    fun options(options: ImageRequestBuilder): ImageRequestBuilder {
        decodeFormat = options.decodeFormat
        largeImage = options.largeImage
        regionDecode = options.regionDecode
        return this
    }

    /**
     * The loader's default decode options, whatever options() took before.
     */
    fun defaultOptions(): ImageRequestBuilder = options(ImageRequestBuilder())

    /**
     * Off, an animated picture is shown still and the listener gets it as a LoadedImageDrawable,
     * for the caller to play.
     */
    fun enableAnimation(enabled: Boolean): ImageRequestBuilder {
        animationEnabled = enabled
        return this
    }

    /** [enableAnimation] under the draft rows' name. */
    fun autoPlay(enabled: Boolean): ImageRequestBuilder = enableAnimation(enabled)

    /**
     * Decoded at this size.
     */
    fun resize(width: Int, height: Int): ImageRequestBuilder {
        overrideWidth = width
        overrideHeight = height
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

    fun placeholder(drawable: Drawable?): ImageRequestBuilder {
        placeholderDrawable = drawable
        placeholderRes = 0
        return this
    }

    /**
     * Scaled to fill the view, cut to its shape.
     */
    fun centerCrop(): ImageRequestBuilder {
        centerCrop = true
        return this
    }

    /**
     * Scaled down to fit inside the view, whole.
     */
    fun centerInside(): ImageRequestBuilder {
        centerInside = true
        return this
    }

    fun priority(priority: Priority): ImageRequestBuilder {
        this.priority = priority
        return this
    }

    /**
     * Fades the loaded image in over the placeholder; off, it replaces it at once.
     */
    fun crossFade(enabled: Boolean): ImageRequestBuilder {
        crossFade = enabled
        return this
    }

    /**
     * Preloaded as the file only, not decoded.
     */
    fun downloadOnly(): ImageRequestBuilder {
        downloadOnly = true
        return this
    }

    /**
     * Fetches the image into the cache ahead of being shown (tag names who asked, for logs).
     */
    fun preload(tag: String): ImageRequestInfo {
        val manager = loader()
        val target = if (downloadOnly) manager.downloadOnly().load(model).submit() else build(null).submit()
        return object : ImageRequestInfo {
            override fun release() {
                target.cancel(false)
            }
        }
    }

    fun cornerRadius(radius: Number): ImageRequestBuilder {
        cornerRadius = radius.toInt()
        return this
    }

    fun setRoundedCornerRadius(radius: Number): ImageRequestBuilder = cornerRadius(radius)

    fun roundedCorners(radius: Number): ImageRequestBuilder = cornerRadius(radius)

    /** Round, as an avatar is drawn. */
    fun circleCrop(enabled: Boolean): ImageRequestBuilder {
        avatarStyle = enabled
        return this
    }

    fun setCircleCrop(enabled: Boolean): ImageRequestBuilder = circleCrop(enabled)

    internal val isCircle: Boolean
        get() = avatarStyle

    internal val corners: Int
        get() = cornerRadius

    fun listener(callbacks: ImageLoadCallbacks?): ImageRequestBuilder {
        this.callbacks = callbacks
        return this
    }

    /** A listener told of the loaded drawable or of the failure. */
    fun listener(callback: DrawableCallback<Drawable>): ImageRequestBuilder = listener(object : ImageLoadCallbacks {
        override fun onLoadFailed(isFromPlaceHolder: Boolean, requestInfo: ImageRequestInfo?) =
            callback.onLoadFailed(isFromPlaceHolder, requestInfo)

        override fun onResourceReady(resource: Drawable, isFromCache: Boolean, requestInfo: ImageRequestInfo?) =
            callback.onResourceReady(resource, isFromCache, requestInfo)
    })

    /** Takes the rounded corners of the options. */
    fun options(options: ImageRequestOptions): ImageRequestBuilder = cornerRadius(options.cornerRadius)

    fun asBitmap(): BitmapRequest = BitmapRequest(loader(), model)

    private fun loader(): RequestManager = requireNotNull(requestManager) { "an options builder loads nothing" }

    private fun <T : Drawable> styled(start: RequestBuilder<T>, m: Any?): RequestBuilder<T> {
        var request = start.load(m)
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes)
        }
        placeholderDrawable?.let { request = request.placeholder(it).error(it) }
        when (priority) {
            Priority.IMMEDIATE -> request = request.priority(com.bumptech.glide.Priority.IMMEDIATE)
            Priority.HIGH -> request = request.priority(com.bumptech.glide.Priority.HIGH)
            Priority.NORMAL -> request = request.priority(com.bumptech.glide.Priority.NORMAL)
            Priority.LOW -> request = request.priority(com.bumptech.glide.Priority.LOW)
            null -> Unit
        }
        if (overrideWidth > 0 && overrideHeight > 0) {
            request = request.override(overrideWidth, overrideHeight)
        }
        if (cornerRadius > 0) {
            request = request.transform(CenterCrop(), RoundedCorners(cornerRadius))
        } else if (centerCrop) {
            request = request.centerCrop()
        } else if (centerInside) {
            request = request.centerInside()
        }
        if (avatarStyle) {
            request = request.circleCrop()
        }
        when (decodeFormat) {
            ImageDecodeFormat.PREFER_ARGB_8888 -> request = request.format(DecodeFormat.PREFER_ARGB_8888)
            ImageDecodeFormat.PREFER_RGB_565 -> request = request.format(DecodeFormat.PREFER_RGB_565)
            null -> Unit
        }
        if (largeImage) {
            request = request.override(Target.SIZE_ORIGINAL)
        }
        if (regionDecode) {
            request = request.downsample(DownsampleStrategy.NONE)
        }
        return request
    }

    /**
     * The request for the model, then each further url as the error request of the one before it;
     * the listener hears every success, and a failure only when the last url fails too.
     */
    @Suppress("UNCHECKED_CAST")
    private fun build(listener: RequestListener<Drawable>?): RequestBuilder<Drawable> {
        val manager = loader()
        val models = listOf(model) + fallbackUrls
        var request: RequestBuilder<Drawable>? = null
        for (i in models.indices.reversed()) {
            val start = if (gif) manager.asGif() as RequestBuilder<Drawable> else manager.asDrawable()
            var next = styled(start, models[i])
            if (crossFade) {
                next = next.transition(DrawableTransitionOptions.withCrossFade())
            }
            if (listener != null) {
                next = next.listener(if (i == models.lastIndex) listener else SuccessOnly(listener))
            }
            request = request?.let { next.error(it) } ?: next
        }
        return request!!
    }

    private class SuccessOnly(private val listener: RequestListener<Drawable>) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean) = false

        override fun onResourceReady(
            resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
        ) = listener.onResourceReady(resource, model, target, dataSource, isFirstResource)
    }

    private fun listenerFor(info: ImageRequestInfo): RequestListener<Drawable>? {
        val callbacks = callbacks ?: return null
        return object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
            ): Boolean {
                callbacks.onLoadFailed(placeholderRes != 0 || placeholderDrawable != null, info)
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                if (animationEnabled) {
                    callbacks.onResourceReady(resource, dataSource.isCache(), info)
                    return false
                }
                // Shown still: the view gets the picture without Glide starting its animation.
                (resource as? Animatable)?.stop()
                (target as? ImageViewTarget<*>)?.view?.setImageDrawable(resource)
                callbacks.onResourceReady(LoadedImageDrawable(resource), dataSource.isCache(), info)
                return target is ImageViewTarget<*>
            }
        }
    }

    fun into(view: ImageView): ImageRequestInfo {
        val info = ViewRequest(loader(), view)
        build(listenerFor(info)).into(view)
        return info
    }

    /**
     * As into(view); eventParams say where the picture shows (its group, the page), and are
     * logged with a load that fails.
     */
    fun into(view: ImageView, eventParams: Map<String, String>): ImageRequestInfo {
        val callbacks = callbacks
        this.callbacks = object : ImageLoadCallbacks {
            override fun onLoadFailed(isFromPlaceHolder: Boolean, requestInfo: ImageRequestInfo?) {
                Logger.w("ImageRequestBuilder", "load failed: $model $eventParams")
                callbacks?.onLoadFailed(isFromPlaceHolder, requestInfo)
            }

            override fun onResourceReady(resource: Drawable, isFromCache: Boolean, requestInfo: ImageRequestInfo?) {
                callbacks?.onResourceReady(resource, isFromCache, requestInfo)
            }
        }
        return into(view)
    }

    /**
     * Starts the request without a view: the listener gets the drawable, and is told when the
     * request lets it go.
     */
    fun submit(): ImageRequestInfo {
        val requestManager = loader()
        val callbacks = callbacks
        val target = object : CustomTarget<Drawable>(), ImageRequestInfo {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = Unit

            override fun onLoadCleared(placeholder: Drawable?) {
                callbacks?.onRelease(placeholder)
            }

            override fun release() {
                Handler(Looper.getMainLooper()).post { requestManager.clear(this) }
            }
        }
        build(listenerFor(target)).into(target)
        return target
    }

    /**
     * The same request asking for a bitmap, handed to a DrawableCallback and/or a BitmapLoadCallback;
     * start() (or submit()) sends it.
     */
    class BitmapRequest(private val requestManager: RequestManager, private var model: Any?) :
        com.ss.android.framework.imageloader.base.request.BitmapRequest {
        private var callback: DrawableCallback<Bitmap>? = null
        private var loadCallback: BitmapLoadCallback? = null
        private var placeholder: Drawable? = null
        private var view: ImageView? = null

        override fun load(url: String?): BitmapRequest {
            model = url
            return this
        }

        fun load(urls: ImageUrlList): BitmapRequest {
            model = if (isServerImage(urls)) urls else urls.urls.firstOrNull()
            return this
        }

        fun placeholder(drawable: Drawable?): BitmapRequest {
            placeholder = drawable
            return this
        }

        // Shows the placeholder, then the bitmap, in the view; the listeners hear it as well.
        fun into(view: ImageView?): ImageRequestInfo {
            this.view = view
            return start()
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
                    this@BitmapRequest.placeholder?.let { view?.setImageDrawable(it) }
                    loadCallback?.onLoadStarted(placeholder)
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    view?.setImageBitmap(resource)
                    callback?.onResourceReady(resource, false, this)
                    loadCallback?.onLoadSuccess(resource, false, this)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback?.onLoadFailed(false, this)
                    loadCallback?.onLoadFailed(false, this)
                }

                // The bitmap is handed on, never kept here; a cleared load takes it off the view.
                override fun onLoadCleared(placeholder: Drawable?) {
                    view?.setImageDrawable(this@BitmapRequest.placeholder)
                }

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

    companion object {
        /** An image on a server (its urls all http), not a file of the device. */
        internal fun isServerImage(urls: ImageUrlList): Boolean =
            urls.urls.isNotEmpty() && urls.urls.all { it.startsWith("http") }
    }
}

internal fun DataSource?.isCache() = this == DataSource.MEMORY_CACHE ||
    this == DataSource.DATA_DISK_CACHE || this == DataSource.RESOURCE_DISK_CACHE
