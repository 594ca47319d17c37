package com.ss.android.uilib.base

import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.request.ImageOptions
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.Transformation
import android.graphics.Bitmap
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.ss.android.framework.imageloader.base.request.Priority

/**
 * The app's image view: it loads urls, files and drawable resources through Glide. The placeholder
 * and the circle crop are set on the view and kept for every later load, so
 * `placeholder(R.drawable.x).circleCrop().loadUrl(url)` reads as one request. Each load replaces
 * the one before it, so a late url result never covers a resource loaded after it.
 */
open class SSImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageLoaderView(context, attrs, defStyleAttr) {

    @DrawableRes
    private var placeholderRes = 0
    private var placeholderDrawable: Drawable? = null
    @DrawableRes
    private var errorRes = 0
    private var circleCrop = false
    private var overrideWidth = 0
    private var overrideHeight = 0
    private var callbacks: ImageLoadCallbacks? = null
    private var frameTimeMs = -1L
    private var cornerRadius = 0f
    private var corners: FloatArray? = null
    private var centerCrop = false
    private var priority: Priority? = null
    private var animate = true
    private var skipMemoryCache = false
    private var skipDiskCache = false

    /**
     * The view's request builder: the view itself, whose options are kept for its later loads.
     */
    fun loader(): SSImageView = this

    fun imageLoader(): SSImageView = this

    /**
     * The same request builder, under the name the likers' rows use after setting options.
     */
    fun request(): SSImageView = this

    fun newRequest(): SSImageView = this

    fun imageRequest(): SSImageView = this

    fun builder(): SSImageView = this

    fun placeholder(@DrawableRes resId: Int): SSImageView {
        placeholderRes = resId
        placeholderDrawable = null
        return this
    }

    fun placeholder(drawable: Drawable?): SSImageView {
        placeholderDrawable = drawable
        placeholderRes = 0
        return this
    }

    /**
     * A null id clears the placeholder.
     */
    /** The picture shown when the load fails, in place of the placeholder. */
    fun error(@DrawableRes resId: Int): SSImageView {
        errorRes = resId
        return this
    }

    fun setPlaceHolder(@DrawableRes resId: Int?): SSImageView = placeholder(resId ?: 0)

    fun withPlaceholder(@DrawableRes resId: Int?): SSImageView = placeholder(resId ?: 0)

    fun setPlaceholder(@DrawableRes resId: Int): SSImageView = placeholder(resId)

    fun setPlaceholderDrawable(drawable: Drawable?): SSImageView = placeholder(drawable)

    /** Later loads read the picture again instead of the memory or disk copy under the same model. */
    fun skipMemoryCache(): SSImageView {
        skipMemoryCache = true
        return this
    }

    fun skipDiskCache(): SSImageView {
        skipDiskCache = true
        return this
    }

    /**
     * Later loads are decoded at this size.
     */
    fun resize(width: Int, height: Int): SSImageView {
        overrideWidth = width
        overrideHeight = height
        return this
    }

    /**
     * Later loads are decoded as a square of this side.
     */
    fun withSize(size: Number): SSImageView = resize(size.toInt(), size.toInt())

    /**
     * Later loads report their outcome to callbacks.
     */
    fun listener(callbacks: ImageLoadCallbacks?): SSImageView {
        this.callbacks = callbacks
        return this
    }

    /**
     * A video loaded later shows its frame at this time (ms).
     */
    fun frameTime(timeMs: Long): SSImageView {
        frameTimeMs = timeMs
        return this
    }

    fun circleCrop(): SSImageView {
        circleCrop = true
        return this
    }

    fun asCircle(): SSImageView = circleCrop()

    fun circle(): SSImageView = circleCrop()

    /**
     * Later loads are scaled to fill the view, cropping what is left over.
     */
    fun centerCrop(): SSImageView {
        centerCrop = true
        return this
    }

    fun roundedCorner(radius: Float): SSImageView {
        cornerRadius = radius
        return this
    }

    /** Each corner its own radius, from the options' corners. */
    fun applyOptions(options: ImageOptions): SSImageView {
        corners = options.corners
        return this
    }

    fun applyRound(options: ImageOptions): SSImageView = applyOptions(options)

    /** [roundedCorner] under the draft rows' names. */
    fun roundedCorners(radius: Number): SSImageView = roundedCorner(radius.toFloat())

    fun roundCorner(radius: Number): SSImageView = roundedCorner(radius.toFloat())

    /** [roundedCorner] under the chat rows' name. */
    fun cornerRadius(radius: Float): SSImageView = roundedCorner(radius)

    /**
     * The chat room's image setting: whether later loads play animated images (null keeps the
     * view's own choice).
     */
    fun loadConfig(playAnimated: Boolean?): SSImageView {
        if (playAnimated != null) {
            animate = playAnimated
        }
        return this
    }

    fun placeHolder(@DrawableRes resId: Int): SSImageView = placeholder(resId)

    fun placeHolderId(@DrawableRes resId: Int): SSImageView = placeholder(resId)

    fun roundCornerRadius(radius: Number): SSImageView = roundCorner(radius)

    /** A circle; the radius is the view's half size. */
    fun roundAsCircle(radius: Number): SSImageView = circleCrop()

    fun placeHolderImage(@DrawableRes resId: Int): SSImageView = placeholder(resId)

    fun bindUrl(url: String?) = load(url)

    /**
     * The load options of AppImageLoader.loadImage are set on the view itself.
     */
    fun getLoadOptionForAppImageLoader(): SSImageView = this

    /**
     * Takes the options' animation switch: off, an animated picture is shown still.
     */
    fun requestOptions(options: ImageRequestBuilder): SSImageView {
        animate = options.animationEnabled
        return this
    }

    /** Shows a preloaded resource (ResourcePreloader.preload's uri). */
    fun setPreloadResource(uri: android.net.Uri?) = load(uri)

    /**
     * Drops the request and the picture shown, before the view is bound to something else.
     */
    fun reset() {
        // The application's request manager: a page being destroyed resets its views too.
        Glide.with(context.applicationContext).clear(this)
        setImageDrawable(null)
    }

    fun clearImage() = reset()

    /**
     * True while the view holds a request (loading or loaded) that reset() would let go.
     */
    fun needsRecycle(): Boolean = DrawableImageViewTarget(this).request != null

    /**
     * The view went out of sight: its unfinished request waits.
     */
    fun pauseLoad() {
        DrawableImageViewTarget(this).request?.takeIf { it.isRunning }?.pause()
    }

    /**
     * The view is in sight again: a request that was waiting goes on.
     */
    fun resumeLoad() {
        DrawableImageViewTarget(this).request?.takeIf { !it.isRunning && !it.isComplete }?.begin()
    }

    /**
     * Later loads are fetched with this priority.
     */
    fun setPriority(priority: Priority) {
        this.priority = priority
    }

    fun priority(priority: Priority): SSImageView {
        setPriority(priority)
        return this
    }

    fun loadUrl(url: String?) = load(url)

    fun loadUri(uri: android.net.Uri?) = load(uri)

    fun loadFile(file: java.io.File?) = load(file)

    fun loadResource(@DrawableRes resId: Int) = load(resId)

    fun loadDrawable(@DrawableRes resId: Int) = loadResource(resId)

    fun loadModel(model: Any?) = load(model)

    /**
     * Starts a load chain (placeholder, then load) on this view.
     */
    fun loadModel(): SSImageView = this

    fun setImageUrl(url: String?) = load(url)

    override fun loadImage(url: String?) = load(url)

    fun loadImageRes(@DrawableRes resId: Int) = load(resId)

    fun loadRes(@DrawableRes resId: Int) = load(resId)

    /**
     * Loads a url string, File, Uri or drawable resource id. May be called from any thread: the
     * request is built with the options set at the time of the call and started on the main thread.
     */
    fun load(model: Any?) {
        var options = RequestOptions()
        if (placeholderDrawable != null) {
            options = options.placeholder(placeholderDrawable).error(placeholderDrawable)
        } else if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes)
        }
        if (errorRes != 0) {
            options = options.error(errorRes)
        }
        val transforms = mutableListOf<Transformation<Bitmap>>()
        if (centerCrop) {
            transforms.add(CenterCrop())
        }
        if (circleCrop) {
            transforms.add(CircleCrop())
        }
        if (cornerRadius > 0) {
            transforms.add(RoundedCorners(cornerRadius.toInt()))
        }
        corners?.let {
            transforms.add(GranularRoundedCorners(it[0], it[1], it[2], it[3]))
        }
        if (transforms.isNotEmpty()) {
            options = options.transform(*transforms.toTypedArray())
        }
        if (frameTimeMs >= 0) {
            options = options.frame(frameTimeMs * 1000)
        }
        if (!animate) {
            options = options.dontAnimate()
        }
        if (skipMemoryCache) {
            options = options.skipMemoryCache(true)
        }
        if (skipDiskCache) {
            options = options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
        }
        if (overrideWidth > 0 && overrideHeight > 0) {
            options = options.override(overrideWidth, overrideHeight)
        }
        when (priority) {
            Priority.IMMEDIATE -> options = options.priority(com.bumptech.glide.Priority.IMMEDIATE)
            Priority.HIGH -> options = options.priority(com.bumptech.glide.Priority.HIGH)
            Priority.NORMAL -> options = options.priority(com.bumptech.glide.Priority.NORMAL)
            Priority.LOW -> options = options.priority(com.bumptech.glide.Priority.LOW)
            null -> Unit
        }
        val listener = callbacks?.let { callbacks ->
            object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, m: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    callbacks.onLoadFailed(false, null)
                    return false
                }

                override fun onResourceReady(resource: Drawable, m: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    callbacks.onResourceReady(resource, dataSource == DataSource.MEMORY_CACHE || dataSource == DataSource.DATA_DISK_CACHE || dataSource == DataSource.RESOURCE_DISK_CACHE, null)
                    return false
                }
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.with(this).load(model).apply(options).listener(listener).into(this)
        } else {
            post { Glide.with(this).load(model).apply(options).listener(listener).into(this) }
        }
    }
}
