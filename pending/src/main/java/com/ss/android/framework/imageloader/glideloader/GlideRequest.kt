/*
 * Builds and runs image loads on Glide behind the shared ImageRequest interface. The load
 * overloads, option and callback only store state on this instance: the model, the merged
 * requestOption and the callback in target. submit, the into overloads and preload then turn that
 * state into a Glide RequestBuilder chain. Each of these final calls checks whether it is on the
 * main looper and, if not, posts the same work to the main handler. Throwables raised while
 * building or starting a load go to ErrorReporter rather than to the caller. buildOptions turns
 * requestOption into RequestOptions, buildRequest adds a thumbnail request, and the inner target
 * classes put results into an ImageView and pass clears on to the callback.
 */
package com.ss.android.framework.imageloader.glideloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.ss.android.framework.imageloader.base.BaseImageLoader
import com.ss.android.framework.imageloader.base.ImageLoaderView
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallback
import com.ss.android.framework.imageloader.base.debug.DebugTag
import com.ss.android.framework.imageloader.base.debug.ImageRequestTrace
import com.ss.android.framework.imageloader.base.debug.requestHashCode
import com.ss.android.framework.imageloader.base.debug.requestSource
import com.ss.android.framework.imageloader.base.debug.requestTarget
import com.ss.android.framework.imageloader.base.model.ImageListModel
import com.ss.android.framework.imageloader.base.model.ImageModel
import com.ss.android.framework.imageloader.base.request.DownSampleStrategy
import com.ss.android.framework.imageloader.base.request.ITarget
import com.ss.android.framework.imageloader.base.request.ImageDecodeFormat
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.framework.imageloader.base.request.ImageRequestBase
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.framework.imageloader.base.request.Priority
import com.ss.android.framework.imageloader.base.request.RequestModel
import com.ss.android.framework.imageloader.base.util.ErrorReporter
import com.ss.android.framework.imageloader.base.util.HandlerProvider
import com.ss.android.framework.imageloader.glideloader.transform.CornerRadiusTransformation
import java.io.File
import java.util.HashMap

/**
 * Wraps one request. requestBuilder is the base builder that every main load chain starts from.
 * resourceClass is used to create the thumbnail builder and, in debug builds, is checked by
 * preload. requestManager supplies the context, the Glide delegate and clear().
 */
internal class GlideRequest<ResourceType>(model: RequestModel?,
                                          val requestManager: GlideImageLoader,
                                          val requestBuilder: RequestBuilder<ResourceType>,
                                          private val resourceClass: Class<ResourceType>,
                                          imageOption: ImageRequestBuilder)
    : ImageRequestBase<ResourceType>(imageOption) {

    /**
     * Never null: a null constructor argument and every null load argument become
     * RequestModel.empty(). Posted blocks read this property when they run on the main thread, not
     * when they are posted, so a load call made in between changes what gets loaded.
     */
    var model: RequestModel = model ?: RequestModel.empty()
        private set
    /**
     * The callback used by submit, which returns null without loading when it is unset. It is also
     * handed to every GlideRequestListener and is called from the targets' clear handlers. Like
     * model, posted work reads it when it runs.
     */
    var target: ImageLoadCallback<ResourceType>? = null

    /**
     * Builds a target that is not tied to a view and attaches it to a chain of loadModel,
     * buildOptions(), b(true), the thumbnail from buildRequest and a listener. The target is
     * returned right away, even when the load itself is only posted.
     */
    override fun submit(): ITarget? {
        val callback = this.target ?: return null
        val target = buildSimpleTarget(this, callback)
        try {
            when {
                // The outer try only covers posting, so the posted block needs its own try/catch
                // to keep failures on the main thread reported rather than thrown.
                Looper.myLooper() != Looper.getMainLooper() -> HandlerProvider.mainHandler().post {
                    try {
                        loadModel(requestBuilder, model).a(buildOptions()).b(true).a(buildRequest(requestOption.thumbnailModel(), target as ITarget, null)).a(GlideRequestListener(model, this.target, false, target,
                                requestOption.reportEnabled())).a(target)
                    } catch (e: Throwable) {
                        ErrorReporter.report(e)
                    }
                }
                else -> loadModel(requestBuilder, model)
                        .a(buildOptions()).b(true)
                        .a(buildRequest(requestOption.thumbnailModel(), target as ITarget, null))
                        .a(GlideRequestListener(model, this.target, false, target, requestOption.reportEnabled()))
                        .a(target)
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        // The same target instance that was passed to the chain, so the caller can later use it to
        // clear this load.
        return target as ITarget
    }

    /**
     * A null url gives an empty model. Like the other load overloads it returns this same
     * instance, so calls can be chained before submit, into or preload.
     */
    override fun load(url: String?): ImageRequest<ResourceType> {
        this.model = if (url != null) RequestModel(url) else RequestModel.empty()
        return this
    }

    /**
     * There is no null case here; the resource id is resolved together with
     * requestManager.context.
     */
    override fun load(drawableId: Int): ImageRequest<ResourceType> {
        this.model = RequestModel(drawableId, requestManager.context)
        return this
    }

    /**
     * Follows the same null-to-empty rule as load(url). The Uri, ImageModel and ImageListModel
     * overloads below do the same.
     */
    override fun load(file: File?): ImageRequest<ResourceType> {
        this.model = if (file != null) RequestModel(file) else RequestModel.empty()
        return this
    }

    override fun load(uri: Uri?): ImageRequest<ResourceType> {
        this.model = if (uri != null) RequestModel(uri) else RequestModel.empty()
        return this
    }

    /**
     * Passes the argument to requestOption.merge. buildOptions, the thumbnail builder and the
     * listener all read requestOption later, so they see the merged result.
     */
    override fun option(option: ImageRequestBuilder?): ImageRequest<ResourceType> {
        requestOption.merge(option)
        return this
    }

    override fun load(request: ImageModel?): ImageRequest<ResourceType> {
        this.model = if (request != null) RequestModel(request) else RequestModel.empty()
        return this
    }

    override fun load(request: ImageListModel?): ImageRequest<ResourceType> {
        this.model = if (request != null) RequestModel(request) else RequestModel.empty()
        return this
    }

    /**
     * For a plain View. A null view is ignored silently. buildOptions() is called without an
     * ImageView here, so no scale-type transform is derived from the view.
     */
    override fun into(imageView: View?) {
        if (imageView == null) {
            return
        }
        // A gone view is only reported; the load continues after the report.
        if (imageView.visibility == View.GONE) {
            ErrorReporter.report(Exception("view should not be gone,change it to invisible"))
        }
        try {
            when {
                Looper.myLooper() != Looper.getMainLooper() -> HandlerProvider.mainHandler().post {
                    try {
                        applyDebugInfo(imageView)
                        // The target is created inside the main-thread branch, so it captures the
                        // callback that is current when the block runs.
                        val target = buildViewTarget(this, imageView, this.target)
                        loadModel(requestBuilder, model).a(buildRequest(requestOption.thumbnailModel(), target as ITarget, null))
                                .a(buildOptions())
                                .a(GlideRequestListener(model, this.target, false, target, requestOption.reportEnabled()))
                                .a(target)
                    } catch (e: Throwable) {
                        ErrorReporter.report(e)
                    }
                }
                else -> {
                    applyDebugInfo(imageView)
                    val target = buildViewTarget(this, imageView, this.target)
                    loadModel(requestBuilder, model).a(buildRequest(requestOption.thumbnailModel(), target as ITarget, null))
                            .a(buildOptions())
                            .a(GlideRequestListener(model, this.target, false, target, requestOption.reportEnabled()))
                            .a(target)
                }
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Sets the callback that submit requires and that the listeners and the clear handlers use.
     */
    override fun callback(target: ImageLoadCallback<ResourceType>?): ImageRequest<ResourceType> {
        this.target = target
        return this
    }

    /**
     * A null view is ignored. Off the main thread the whole body below is posted as an
     * IntoViewRunnable, which repeats it with its own target classes.
     */
    override fun into(imageView: ImageView?, map: HashMap<String, String>?) {
        if (imageView == null) {
            return
        }
        if (imageView.visibility == View.GONE) {
            ErrorReporter.report(Exception("view should not be gone,change it to invisible,or use submit to commit request"))
        }
        try {
            when {
                Looper.myLooper() != Looper.getMainLooper() -> HandlerProvider.mainHandler().post(IntoViewRunnable(imageView, map))
                else -> {
                    applyDebugInfo(imageView)
                    val lazyLoad: Boolean
                    // Visible and invisible views get a view-bound target and lazyLoad false. Gone
                    // views get a fixed-size target and lazyLoad true, and lazyLoad is passed to
                    // the chain's b(...). Example: with width 300 and height 0, the sizes are w =
                    // 300 and h = Int.MIN_VALUE, the value Glide uses for the original size.
                    val realTarget: com.bumptech.glide.request.a.j<ResourceType> = when (imageView.visibility) {
                        View.VISIBLE, View.INVISIBLE -> {
                            lazyLoad = false
                            ViewBoundTarget(imageView, this, imageView, map)
                        }
                        else -> {
                            // A gone view is never measured, so load with a fixed size instead
                            val w = if (requestOption.width() > 0) requestOption.width() else Int.MIN_VALUE
                            val h = if (requestOption.height() > 0) requestOption.height() else Int.MIN_VALUE

                            lazyLoad = true
                            SizedViewTarget(w, h, w, h, this, imageView, map)
                        }
                    }
                    // For an ImageLoaderView, the view's _imageOption is copied and merged with
                    // requestOption, and the result is used for the main options. For any other
                    // view this is null, so buildOptions falls back to requestOption.
                    val imageRequestBuilder = (imageView as? ImageLoaderView)?._imageOption?.copy()?.merge(requestOption);
                    val options = buildOptions(option = imageRequestBuilder, imageView = imageView)
                    // Debug-only traces mark where the load starts, on both the main model and the
                    // thumbnail model when one is set.
                    if (BaseImageLoader.config.isDebug()) {
                        model.addTrace(ImageRequestTrace.ImageRequestStage.INTO_START, "start load model:$model,request option is ${requestOption}")
                        requestOption.thumbnailModel()?.let {
                            it.addTrace(ImageRequestTrace.ImageRequestStage.INTO_START, "start load model:${requestOption.thumbnailModel()},request option is $requestOption")
                        }
                    }
                    // The thumbnail is built with the same view, so it also gets the view's
                    // scale-type transform. The map is passed on to the listener.
                    loadModel(requestBuilder, model)
                            .b(lazyLoad)
                            .a(buildRequest(requestOption.thumbnailModel(), realTarget as ITarget, imageView))
                            .a(options)
                            .a(GlideRequestListener(model, target, false, realTarget, requestOption.reportEnabled(), map))
                            .a(realTarget)
                }
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Stores the callback, then delegates to into(imageView, map). When called off the main
     * thread, both steps are posted together, so the nested call runs on the main looper and takes
     * its direct branch.
     */
    override fun into(imageView: ImageView?, callback: ImageLoadCallback<ResourceType>?, map: HashMap<String, String>?) {
        try {
            when {
                Looper.myLooper() != Looper.getMainLooper() -> HandlerProvider.mainHandler().post {
                    try {
                        this.target = callback
                        into(imageView, map)
                    } catch (e: Throwable) {
                        ErrorReporter.report(e)
                    }
                }
                else -> {
                    this.target = callback
                    into(imageView, map)
                }
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }

    /**
     * In debug builds, a non-File resourceClass throws here, before the try, so the exception
     * reaches the caller. The target uses Int.MIN_VALUE for both sizes and is returned before the
     * load finishes.
     */
    override fun preload(path: String?): ITarget {
        if (BaseImageLoader.config.isDebug() && this.resourceClass != File::class.java) {
            throw IllegalStateException("Must call asFile() before using preload")
        }
        val target = GlideRequestTarget<ResourceType>(requestManager.delegate, Int.MIN_VALUE, Int.MIN_VALUE)
        try {
            when {
                Looper.myLooper() != Looper.getMainLooper() -> HandlerProvider.mainHandler().post {
                    try {
                        // The thumbnail is built with neither a target nor a view. path is passed
                        // to the chain's a(path) after the options.
                        loadModel(requestBuilder, model).a(buildRequest(requestOption.thumbnailModel(), null, null)).a(buildOptions()).a(path).a(GlideRequestListener(model, this.target, false, target, requestOption.reportEnabled())).a(target)
                    } catch (e: Throwable) {
                        ErrorReporter.report(e)
                    }
                }
                else -> loadModel(requestBuilder, model).a(buildRequest(requestOption.thumbnailModel(), null, null)).a(buildOptions()).a(path).a(GlideRequestListener(model, this.target, false, target, requestOption.reportEnabled())).a(target)
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
        return target
    }

    /**
     * Does nothing outside debug builds. In debug builds it tags the view with the request hash,
     * the main model and the thumbnail model. The into paths call it before creating a target.
     */
    private fun applyDebugInfo(view: View) {
        if (BaseImageLoader.config.isDebug()) {
            requestHashCode(view, DebugTag(this.model))
            requestSource(view, this.model)
            requestTarget(view, this.requestOption.thumbnailModel())
        }
    }

    /**
     * option is null in every call except the into paths for an ImageLoaderView, so requestOption
     * is used otherwise. lastProgressivePortion stays 1 for main requests; buildRequest passes
     * 0.25 for the thumbnail, which scales the corner radii.
     */
    private fun buildOptions(model: RequestModel = this.model, option: ImageRequestBuilder? = null,
                             imageView: ImageView? = null,
                             lastProgressivePortion: Float = 1.0f): RequestOptions {
        val options = RequestOptions()
        val bitmapTransforms = arrayListOf<Transformation<Bitmap>>()

        (option ?: requestOption).also { requestOption ->
            model.requestTrace().setTag(requestOption.traceTag())
            // Only the three listed values change the options. Any other value adds no downsample
            // setting.
            when (requestOption.downSampleStrategy()) {
                DownSampleStrategy.DEFAULT -> {
                    options.a(OptDownSampleStrategy.getInstance())
                }
                DownSampleStrategy.AT_LEAST -> {
                    options.a(DownsampleStrategy.a)
                }
                DownSampleStrategy.AT_MOST -> {
                    options.a(DownsampleStrategy.b)
                }
                else -> {

                }
            }
            // Decode formats other than the two listed leave the options untouched.
            when (requestOption.decodeFormat()) {
                ImageDecodeFormat.PREFER_ARGB_8888 -> options.a(DecodeFormat.PREFER_ARGB_8888)
                ImageDecodeFormat.PREFER_RGB_565 -> options.a(DecodeFormat.PREFER_RGB_565)
                else -> {

                }
            }
            // The id and the drawable are each passed on when set. If both are set, both calls are
            // made, with the drawable second. The same holds for the error id and error drawable
            // below.
            requestOption.placeholderResId()?.let {
                options.a(it)
            }

            requestOption.placeholderDrawable()?.let {
                options.a(it)
            }

            requestOption.errorResId()?.let {
                options.b(it)
            }
            requestOption.errorDrawable()?.let {
                options.b(it)
            }
            requestOption.skipMemoryCache()?.let {
                options.b(it)
            }
            // true and false each map to one of two strategies. diskCacheOption below uses the
            // same mapping, and when both are set its call is made later.
            requestOption.diskCacheEnabled()?.let { it -> options.a(if (it) DiskCacheStrategy.b else DiskCacheStrategy.e) }
            // An override size is applied only when both width and height are nonzero. Example:
            // 200 by 0 applies no override, while 200 by 150 applies 200 by 150.
            if (requestOption.width() != 0 && requestOption.height() != 0) {
                options.a(requestOption.width(), requestOption.height())
            }
            // A non-null scale only triggers requestOption.applyScale(); this step adds nothing to
            // options directly.
            requestOption.scale()?.let {
                requestOption.applyScale()
            }
            requestOption.diskCacheOption()?.enabled()?.let { options.a(if (it) DiskCacheStrategy.b else DiskCacheStrategy.e) }
            // With ignoreScaleType, a transform is added only when isCenterInside is true.
            // Otherwise the view's scale type decides, and when imageView is null (submit,
            // preload, into(View)) this branch adds nothing.
            if (requestOption.ignoreScaleType()) {
                requestOption.isCenterInside()?.let {
                    if (it == true) {
                        bitmapTransforms.add(com.bumptech.glide.load.resource.bitmap.i())
                    }
                }
            } else {
                imageView?.let { scaleTypeTransformation(it) }?.let {
                    bitmapTransforms.add(it)
                }
            }
            // Transforms are collected in order: scale type, then circle crop, then corner radii.
            // MultiTransformation applies them in list order.
            when (requestOption.isCircleCrop()) {
                true -> {
                    bitmapTransforms.add(com.bumptech.glide.load.resource.bitmap.k())
                }
                else -> {
                }
            }

            // Example: radii of 16 with a portion of 0.25 become 4 each for the thumbnail. A null
            // radii array adds no corner transform.
            requestOption.cornerRadius()?.let {
                it.radii()?.let { toFloatArray ->
                    // Radii shrink together with the thumbnail size
                    bitmapTransforms.add(CornerRadiusTransformation(this.requestManager.context, if (lastProgressivePortion != 1f) toFloatArray.map { it * lastProgressivePortion }.toFloatArray() else toFloatArray))
                }
            }

            // The list is wrapped only when it has entries, because Glide's MultiTransformation
            // rejects an empty collection. Without transforms, no transformation setting is added
            // here.
            if (bitmapTransforms.isNotEmpty()) {
                options.b(MultiTransformation(bitmapTransforms))
            }
            // Priority values other than the four listed leave the options untouched.
            requestOption.priority()?.let {
                when (it) {
                    Priority.IMMEDIATE -> options.a(com.bumptech.glide.Priority.IMMEDIATE)
                    Priority.HIGH -> options.a(com.bumptech.glide.Priority.HIGH)
                    Priority.LOW -> options.a(com.bumptech.glide.Priority.LOW)
                    Priority.NORMAL -> options.a(com.bumptech.glide.Priority.NORMAL)
                    else -> {

                    }
                }
            }
            // The frame time is passed on only when one is set.
            requestOption.frameTime()?.let {
                options.a(it)
            }
        }

        return options
    }

    /**
     * Returns null when there is no thumbnail model or its type is NONE; that null is still passed
     * to the caller's chain. Otherwise it returns a separate builder for the thumbnail.
     */
    private fun buildRequest(model: RequestModel?, target: ITarget?,
                             imageView: ImageView?): RequestBuilder<ResourceType>? {
        if (model == null || model.modelType() == RequestModel.ModelType.NONE) {
            return null
        }
        // A new builder is created from the delegate for the same resourceClass, so the thumbnail
        // decodes to the same type as the main load.
        val littleBuilder = requestManager.delegate.a(resourceClass)
        // The thumbnail's options come from requestOption, not from a view's _imageOption, and the
        // radii are scaled by 0.25.
        val littleOptions = loadModel<ResourceType>(littleBuilder, model).a(0.25f)
                .a(buildOptions(model, null, imageView, 0.25f))
        // The thumbnail listener is built with true, where every main-request listener passes
        // false. It receives the main target so thumbnail events can be tied to it.
        val logListener = GlideRequestListener(model, this.target, true, target, requestOption.reportEnabled())
        littleOptions.a(logListener)
        return littleOptions
    }

    /**
     * Fixed-size target used for gone views on the direct into path. A finished resource is handed
     * to setImageResource with the request's display config.
     */
    private inner class SizedViewTarget(private val w: Int, private val h: Int, imageViewTargetWidth: Int, imageViewTargetHeight: Int, private val outRequest: GlideRequest<ResourceType>, private val imageView: ImageView, private val map: HashMap<String, String>?) : com.bumptech.glide.request.a.h<ResourceType>(imageViewTargetWidth, imageViewTargetHeight), ITarget {
        override fun a(obj: ResourceType, bcb: Transition<in ResourceType>?) {
            setImageResource(this.imageView, obj, outRequest.requestOption.displayConfig())
        }


        /**
         * Clear handling: the source tag is reset whether or not the build is a debug build. An
         * old drawable of the checked type gets a() and stop() before the view is set to null and
         * then to the new drawable, and the callback is told last.
         */
        override fun a(drawable: Drawable?) {
            if (BaseImageLoader.config.isDebug()) {
                outRequest.model.addTrace(ImageRequestTrace.ImageRequestStage.RESOURCE_CLEAR)
            }
            requestSource(imageView, null)
            val oldDrawable = imageView.drawable
            if (oldDrawable is androidx.j.a.a.b_2) {
                oldDrawable.a()
                oldDrawable.stop()
            }
            imageView.setImageDrawable(null)
            imageView.setImageDrawable(drawable)
            outRequest.target?.onLoadCleared(drawable)
        }

        /**
         * Clearing goes through the request manager rather than Glide directly, so other code that
         * tracks this target sees the clear.
         */
        override fun clear() {
            outRequest.requestManager.clear(this)
        }
    }

    /**
     * Same behavior as SizedViewTarget, but for the posted path: it reads its view from the
     * IntoViewRunnable and reaches request state through the enclosing GlideRequest.
     */
    private inner class SizedDrawableTarget(private val w: Int, private val h: Int, imageViewTargetWidth: Int, imageViewTargetHeight: Int, private val intoRunnable: GlideRequest<ResourceType>.IntoViewRunnable) : com.bumptech.glide.request.a.h<ResourceType>(imageViewTargetWidth, imageViewTargetHeight), ITarget {
        override fun a(obj: ResourceType, transition: Transition<in ResourceType>?) {
            setImageResource(intoRunnable.view, obj, this@GlideRequest.requestOption.displayConfig())
        }

        override fun a(drawable: Drawable?) {
            if (BaseImageLoader.config.isDebug()) {
                this@GlideRequest.model.addTrace(ImageRequestTrace.ImageRequestStage.RESOURCE_CLEAR)

            }
            requestSource(intoRunnable.view, null)
            val oldDrawable = intoRunnable.view.drawable
            if (oldDrawable is androidx.j.a.a.b_2) {
                oldDrawable.a()
                oldDrawable.stop()
            }
            intoRunnable.view.setImageDrawable(null)
            intoRunnable.view.setImageDrawable(drawable)
            this@GlideRequest.target?.onLoadCleared(drawable)
        }

        override fun clear() {
            this@GlideRequest.requestManager.clear(this)
        }
    }

    /**
     * Posted form of into(ImageView, map), run on the main handler. It reads model, requestOption
     * and target when it runs and catches its own Throwables, because the poster's try has already
     * returned.
     */
    private inner class IntoViewRunnable(val view: ImageView,
                                         val map: HashMap<String, String>?) : Runnable {
        override fun run() {
            try {
                applyDebugInfo(this.view)
                val relTarget: com.bumptech.glide.request.a.j<ResourceType>
                val lazyLoad: Boolean
                when (view.visibility) {
                    View.VISIBLE, View.INVISIBLE -> {
                        relTarget = DrawableViewTarget(this.view, this)
                        lazyLoad = false
                    }

                    else -> {
                        // A gone view is never measured, so load with a fixed size instead
                        val x = if (requestOption.width() > 0) requestOption.width() else Int.MIN_VALUE
                        val y = if (requestOption.height() > 0) requestOption.height() else Int.MIN_VALUE
                        relTarget = SizedDrawableTarget(x, y, x, y, this)
                        lazyLoad = true
                    }
                }
                val imageRequestBuilder = (this.view as? ImageLoaderView)?._imageOption?.copy()?.merge(requestOption);
                val options = buildOptions(option = imageRequestBuilder, imageView = this.view)
                if (BaseImageLoader.config.isDebug()) {
                    model.addTrace(ImageRequestTrace.ImageRequestStage.INTO_START, "start load model:$model,request option is ${requestOption}")
                    requestOption.thumbnailModel()?.let {
                        it.addTrace(ImageRequestTrace.ImageRequestStage.INTO_START, "start load model:${requestOption.thumbnailModel()},request option is $requestOption")
                    }
                }
                loadModel(requestBuilder, model).b(lazyLoad)
                        .a(buildRequest(requestOption.thumbnailModel(), relTarget as ITarget, this.view))
                        .a(options).a(GlideRequestListener(model, target, false, relTarget, requestOption.reportEnabled(), map)).a(relTarget)
            } catch (e: Throwable) {
                ErrorReporter.report(e)
            }

        }

        /**
         * View-bound target for the posted path. Results go to outer.view through
         * setImageResource.
         */
        private inner class DrawableViewTarget(view: ImageView, private val outer: IntoViewRunnable) : com.bumptech.glide.request.a.f<ResourceType>(view), ITarget {
            override fun a(obj: ResourceType?) {
                setImageResource(this.outer.view, obj, this@GlideRequest.requestOption.displayConfig())
            }

            /**
             * The transition is ignored; the result is forwarded to the single-argument a(obj).
             */
            override fun a(obj: ResourceType, transition: Transition<in ResourceType>?) {
                a(obj)
            }

            /**
             * Unlike the sized targets, this one resets the source tag only in debug builds, and
             * it leaves setting the drawable to the superclass.
             */
            override fun a(drawable: Drawable?) {
                if (BaseImageLoader.config.isDebug()) {
                    this@GlideRequest.model.addTrace(ImageRequestTrace.ImageRequestStage.RESOURCE_CLEAR)
                    requestSource(outer.view, null)
                }
                val oldDrawable = outer.view.drawable
                if (oldDrawable is androidx.j.a.a.b_2) {
                    oldDrawable.a()
                    oldDrawable.stop()
                }
                super.a(drawable)
                this@GlideRequest.target?.onLoadCleared(drawable)
            }

            override fun clear() {
                this@GlideRequest.requestManager.clear(this)
            }
        }
    }

    /**
     * View-bound target used on the direct into path for visible and invisible views. It behaves
     * like DrawableViewTarget but reads its state from outRequest.
     */
    private inner class ViewBoundTarget(view: ImageView, private val outRequest: GlideRequest<ResourceType>, private val imageView: ImageView, private val map: HashMap<String, String>?) : com.bumptech.glide.request.a.f<ResourceType>(view), ITarget {
        override fun a(obj: ResourceType?) {
            setImageResource(imageView, obj, outRequest.requestOption.displayConfig())
        }

        override fun a(obj: ResourceType, bcb: Transition<in ResourceType>?) {
            a(obj)
        }

        /**
         * The old drawable is stopped before super.a(drawable) runs, and the callback is told
         * after the view has been updated.
         */
        override fun a(drawable: Drawable?) {

            if (BaseImageLoader.config.isDebug()) {
                outRequest.model.addTrace(ImageRequestTrace.ImageRequestStage.RESOURCE_CLEAR)
                requestSource(imageView, null)
            }
            val oldDrawable = imageView.drawable
            if (oldDrawable is androidx.j.a.a.b_2) {
                oldDrawable.a()
                oldDrawable.stop()
            }
            super.a(drawable)

            outRequest.target?.onLoadCleared(drawable)
        }

        override fun clear() {
            outRequest.requestManager.clear(this)
        }
    }

    companion object
}
