/*
 * Shows one page of a full-screen photo viewer. It picks the image for pageIndex from the article
 * model, loads it through the app image loader, or through Fresco for GIFs and animated webp, and
 * animates it in from the on-screen rect of its thumbnail. Control runs from onActivityCreated to
 * setupView and loadPageImage, which starts a first-stage load. That load's success posts
 * MSG_ENTER_ANIM; handleMessage then runs applyEnterAnim and loadCurrentImage, whose result posts
 * MSG_ANIMATE for animateImageSize. Back press, dismiss requests and pull-down go through
 * canHandleBackPress, which animates the image back to the thumbnail rect taken from the
 * companion's shared rectProvider and finishes the activity.
 */
package com.ss.android.buzz.photoviewer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity

import com.bytedance.i18n.service.ServiceFactory
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequest
import com.ixigua.touchtileimageview.PullDownToDismissStyle
import com.ixigua.touchtileimageview.ThumbnailRelativePositionType
import com.ixigua.touchtileimageview.TouchTileImageCallback
import com.ixigua.touchtileimageview.TouchTileImageListener
import com.ixigua.touchtileimageview.configuration.DefaultImageConfiguration
import com.ixigua.touchtileimageview.configuration.LongImageConfiguration
import com.ixigua.touchtileimageview.scaletype.CropCenterListItemScaleType
import com.ixigua.touchtileimageview.scaletype.DrawableRegionType
import com.ixigua.touchtileimageview.scaletype.FitTopListItemScaleType
import com.ixigua.touchtileimageview.scaletype.ListItemScaleType
import com.ss.android.e.ActionCallback
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.buzz.util.gif.GifPlayStatCallback
import com.ss.android.framework.handler.CallbackHandler
import com.ss.android.framework.imageloader.base.ImageLoaderProvider
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.db.CropLocationInfo
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.ImageDecodeFormat
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.utils.getSafely

import id.co.quavinia.R

import kotlinx.coroutines.launch

/**
 * Acts as the image view's callback for pull-down and dismiss events, and as the handler callback,
 * so that loader results become ordered animation steps delivered through handleMessage.
 */
class TouchTileImageFragment : BuzzAbsFragment(), TouchTileImageCallback, CallbackHandler.Callback {
    /**
     * When the page becomes visible, starts an animated drawable and sets suppressAutoPlay so
     * showImage will not start it a second time. When hidden, stops it and reports the end to the
     * stats callback, if one exists, even for a drawable that is not animatable.
     */
    private val visibilityListener = object : VisibilityEvent {
        override fun onVisibilityChanged(visible: Boolean) {
            if (visible) {
                (imageDrawable as? Animatable)?.run {
                    suppressAutoPlay = true
                    animationCallback?.onAnimationStart(imageDrawable)
                    start()
                }
            } else {
                (imageDrawable as? Animatable)?.run {
                    stop()
                }
                animationCallback?.onAnimationEnd(imageDrawable)
            }
        }
    }

    /**
     * Posted with a 300 ms delay in setupView; hideProgress removes it, so a load that finishes
     * sooner never shows the spinner.
     */
    private val showProgressRunnable = Runnable {
        view?.findViewById<CircularProgressView>(R.id.progress)?.visibility = View.VISIBLE
    }

    /**
     * Created in onCreate; the load listeners send messages to it, so loads must not start before
     * onCreate.
     */
    private lateinit var mHandler: CallbackHandler

    var articleModel: ArticleModel? = null
    var pageIndex = 0
    /**
     * Consumed once: applyEnterAnim or animateImageSize sets it back to false as soon as they act
     * on it.
     */
    var pendingEnterAnim = false
    /**
     * True while the shared-element source-rect animation runs; onPullDownProgress ignores
     * gestures during that time.
     */
    var dismissing = false
    var screenWidth = 0
    var screenHeight = 0
    /**
     * First-stage drawable from AiCropLoadListener; a later result hands it to setBackgroundImage
     * and then clears it.
     */
    var thumbnail: Drawable? = null
    var imageDrawable: Drawable? = null
    var animationCallback: GifPlayStatCallback? = null
    var suppressAutoPlay = false
    /**
     * Set in setupView from whether the cache file exists; when true, the enter step skips the
     * thumbnail and animateImageSize performs the entry instead.
     */
    var imageCached = false
    /**
     * Intrinsic size of the second-stage drawable, while fullWidth and fullHeight hold the first
     * stage's size; canHandleBackPress uses all four only when each one is positive.
     */
    var thumbWidth = 0
    var thumbHeight = 0
    var fullHeight = 0
    var fullWidth = 0

    /**
     * Written on a background thread by getAiCropInfo and read in canHandleBackPress; it stays
     * null until that lookup finishes.
     */
    var cropRegion: CropLocationInfo? = null
    // save this reference so the referenced image is not recycled
    var imageReference: CloseableReference<CloseableImage>? = null
    /**
     * Lets animateImageSize refuse to start a second resize while one is still running.
     */
    var currentAnimator: AnimatorSet? = null
    /**
     * Called with true on every dismissal from canHandleBackPress, before any exit animation ends.
     */
    var dismissCallback: ((Boolean) -> Unit)? = null

    var sharedElement = false
    var animated = false
    /**
     * Turns on large-image and region decoding, but only for the first-stage request in loadImage.
     */
    var enableLargeImage = false
    /**
     * Consulted only on the exit path that runs without a rectProvider.
     */
    var skipTransition = false
    /**
     * The value "profile_avatar" makes both load stages apply the avatar style.
     */
    var enterFrom = ""

    /**
     * Shows the first-stage drawable and runs the entry animation, then calls onAnimEndAction,
     * which starts the second-stage load. Cached images skip straight to the action, because
     * animateImageSize handles their entry. If the view has no image_view, the method returns
     * without calling the action, so the second stage never starts.
     */
    private fun applyEnterAnim(onAnimEndAction: () -> Unit) {
        val iv = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view) ?: return
        if (sharedElement) {
            hideProgress()
        }
        if (imageCached) {
            onAnimEndAction.invoke()
            return
        }
        iv.setImageDrawable(thumbnail, ThumbnailRelativePositionType.CENTER)
        if (pendingEnterAnim) {
            pendingEnterAnim = false
            rectProvider?.run {
                if (sharedElement) {
                    dismissing = true
                    // Places the image at the thumbnail's rect, then removes that rect so the view
                    // animates to full size; dismissing blocks pull-down until the removal
                    // completes.
                    iv.addSrcRectProvider(getThumbRect(pageIndex), getPhotoSize(pageIndex), false, CropCenterListItemScaleType.INSTANCE)
                    iv.visibility = View.VISIBLE
                    iv.removeSrcRect(Runnable {
                        dismissing = false
                        onAnimEndAction.invoke()
                    })
                } else {
                    // For example, a thumbnail at (40, 300) and a view at (0, 0) make the view
                    // start shifted by 40 and 300 pixels and slide back to its place over 150 ms.
                    val src = getThumbRect(pageIndex)
                    val dest = getScreenRect(iv)
                    // getScreenRect returns null for a detached view; the load still continues,
                    // just without the slide.
                    if (src == null || dest == null) {
                        onAnimEndAction.invoke()
                        return
                    }
                    animateTranslation(iv, src.left - dest.left.toFloat(), src.top - dest.top.toFloat()) {
                        onAnimEndAction.invoke()
                    }
                }
            } ?: run {
                iv.visibility = View.VISIBLE
                onAnimEndAction.invoke()
            }
        } else {
            iv.visibility = View.VISIBLE
            onAnimEndAction.invoke()
        }
    }

    /**
     * Loads through Fresco for GIF or animated webp. The subscriber runs on the pipeline's own
     * thread via CallerThreadExecutor, so ThumbnailSubscriber moves its UI work to the main thread
     * itself.
     */
    private fun loadImageUrl(uriString: String?) {
        ServiceFactory.getService(ActionCallback::class.java).onComplete()
        Fresco.getImagePipeline()
                .fetchDecodedImage(ImageRequest.fromUri(uriString), context)
                .subscribe(ThumbnailSubscriber(), CallerThreadExecutor.getInstance())
    }

    /**
     * Second-stage load. It uses imageList when present, or when galleryList is missing; otherwise
     * it uses the gallery entry at pageIndex. Nothing is loaded when the activity or the image is
     * absent.
     */
    private fun loadCurrentImage() {
        val activity = this.activity ?: return
        val pic = (if (articleModel?.imageList != null || articleModel?.galleryList == null) {
            articleModel?.imageList?.get(pageIndex)
        } else {
            articleModel?.galleryList?.getSafely(pageIndex)?.image
        }) ?: return
        if (pic.isGifType() || pic.getDisplayUri()?.contains("awebp") == true) {
            loadImageUrl(pic.getDisplayUri())
        } else {
            val request = if (pic.secretKey.isNullOrEmpty()) {
                val appRequest = ImageLoaderProvider.get().with(activity).loadBzImage(pic)
                // A gif mime type still gets asGif here, even though isGifType returned false for
                // this image.
                if (pic.mimeType == "image/gif") {
                    appRequest.asGif()
                }
                appRequest
            } else {
                // An image with a secretKey is loaded from its local URI together with that key,
                // instead of through loadBzImage.
                ImageLoaderProvider.get().with(activity).load(ImageUrlList(arrayListOf(pic.localUri ?: ""), null, pic.secretKey))
            }

            if (enterFrom == "profile_avatar") {
                request.applyAvatarStyle()
            }
            val builder = ImageRequestBuilder()
            builder.decodeFormat(ImageDecodeFormat.PREFER_ARGB_8888)
            request.options(builder)
            // ThumbnailLoadListener shows the result and posts MSG_ANIMATE.
            request
                    .listener(ThumbnailLoadListener(activity, this))
                    .submit()
        }
    }

    /**
     * Cancels the delayed spinner as well as hiding it, so a spinner that is still pending cannot
     * appear afterwards.
     */
    private fun hideProgress() {
        val pView = view?.findViewById<CircularProgressView>(R.id.progress) ?: return
        pView.removeCallbacks(showProgressRunnable)
        pView.visibility = View.GONE
    }

    /**
     * Needs an attached activity, because of the !! on activity. It runs before setupView so that
     * isTallImage has real screen sizes when the first result arrives.
     */
    private fun measureScreen() {
        val activity = this.activity!!
        val windowManager = activity.windowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        screenWidth = outMetrics.widthPixels
        screenHeight = outMetrics.heightPixels
    }

    /**
     * Runs after the second stage has shown its image. For cached images, this is where the
     * shared-rect entry happens when it is still pending. Otherwise, outside shared-element mode,
     * the view grows from the thumbnail size set in setupView to the size of root_view.
     */
    private fun animateImageSize() {
        if (currentAnimator?.isRunning == true) {
            return
        }
        val iv = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view) ?: return
        if (imageCached) {
            if (pendingEnterAnim) {
                pendingEnterAnim = false
                rectProvider?.run {
                    dismissing = true
                    iv.addSrcRectProvider(getThumbRect(pageIndex), getPhotoSize(pageIndex), false, CropCenterListItemScaleType.INSTANCE)
                    iv.visibility = View.VISIBLE
                    iv.removeSrcRect(Runnable {
                        dismissing = false
                    })
                } ?: run {
                    iv.visibility = View.VISIBLE
                }
            } else {
                iv.visibility = View.VISIBLE
            }
        } else {
            if (!sharedElement) {
                // Both animators share the set's 150 ms duration and linear interpolator, so width
                // and height change in step.
                val widthAnimator = ValueAnimator.ofInt(iv.width, requireView().requireViewById<FrameLayout>(R.id.root_view).width)
                val heightAnimator = ValueAnimator.ofInt(iv.height, requireView().requireViewById<FrameLayout>(R.id.root_view).height)
                val lp = iv.layoutParams as FrameLayout.LayoutParams
                widthAnimator.addUpdateListener { animation ->
                    lp.width = animation.animatedValue as Int
                }
                // Only the height listener reassigns layoutParams, which applies the width written
                // by the other listener during the same frame.
                heightAnimator.addUpdateListener { animation ->
                    lp.height = animation.animatedValue as Int
                    iv.layoutParams = lp
                }
                currentAnimator = AnimatorSet()
                currentAnimator?.run {
                    duration = 150
                    interpolator = LinearInterpolator()
                    playTogether(widthAnimator, heightAnimator)
                    start()
                }
            }
        }
    }

    /**
     * Returns the on-screen bounds, scaled by the view's scale. For example, a 200x100 view at
     * (10, 20) with a scale of 1.5 gives Rect(10, 20, 310, 170). It returns null when the view is
     * null or detached.
     */
    private fun getScreenRect(view: View?): Rect? {
        view ?: return null
        if (!ViewCompat.isAttachedToWindow(view)) {
            return null
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = location[0]
        val y = location[1]
        return Rect(x, y, x + (view.width * view.scaleX).toInt(), y + (view.height * view.scaleY).toInt())
    }

    /**
     * Animates the view from the given offset back to zero translation, then calls endAction from
     * onAnimationEnd.
     */
    private fun animateTranslation(view: View, fromX: Float, fromY: Float, endAction: () -> Unit) {
        val translationX = ObjectAnimator.ofFloat(view, "translationX", fromX, 0f)
        val translationY = ObjectAnimator.ofFloat(view, "translationY", fromY, 0f)
        AnimatorSet().apply {
            duration = 150
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    endAction.invoke()
                }
            })
            playTogether(translationX, translationY)
            start()
        }
    }

    /**
     * Compares height-to-width ratios. On a 1080x2400 screen the ratio is 2.22, so a 1000x3000
     * image, with a ratio of 3, counts as tall.
     */
    private fun isTallImage(drawable: Drawable) = (1.0f * drawable.intrinsicHeight / drawable.intrinsicWidth) > (1.0f * screenHeight / screenWidth)

    /**
     * Calls init on every arrival of a drawable. Tall images get the long-image configuration, and
     * pull-down moves them without scaling them.
     */
    private fun configureImageView(drawable: Drawable) {
        view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.run {
            init()
            if (isTallImage(drawable)) {
                setPullDownToDismissStyle(PullDownToDismissStyle.Transition)
                setConfiguration(LongImageConfiguration())
            } else {
                setPullDownToDismissStyle(PullDownToDismissStyle.TransitionAndScale)
                setConfiguration(DefaultImageConfiguration())
            }
            setImageAspectRatio(drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight.toFloat())
        }
    }

    /**
     * Only acts on animatable drawables. It attaches a stats callback built from this page's event
     * parameters, and starts playback unless the visibility listener has already started it.
     */
    private fun showImage(drawable: Drawable?) {
        drawable ?: return
        if (drawable !is Animatable) {
            return
        }
        animated = true
        context?.run {
            animationCallback = GifPlayStatCallback(this, mEventParamHelper)
            imageDrawable = drawable
            if (!suppressAutoPlay) {
                (imageDrawable as? Animatable)?.run {
                    start()
                }
                animationCallback?.onAnimationStart(imageDrawable)
            }
        }
    }

    /**
     * Receives the second-stage result from the app image loader.
     */
    class ThumbnailLoadListener(private val activity: FragmentActivity, private val fragment: TouchTileImageFragment) : ImageLoadCallbacks {
        /**
         * When the loader releases the resource, resets the view and drops every reference that
         * might still point at it.
         */
        override fun onRelease(drawable: Drawable?) {
            fragment.view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.reset()
            fragment.thumbnail = null
            fragment.imageDrawable = null
            fragment.animationCallback = null
        }

        override fun onFailure(flag: Boolean, info: ImageRequestInfo) {
            fragment.hideProgress()
        }

        override fun onSuccess(resource: Drawable, flag: Boolean, info: ImageRequestInfo) {
            // In shared-element mode, while a thumbnail is still held, a result reported with flag
            // true is ignored.
            if (fragment.sharedElement && flag && fragment.thumbnail != null) {
                return
            }
            fragment.hideProgress()
            fragment.thumbWidth = resource.intrinsicWidth
            fragment.thumbHeight = resource.intrinsicHeight
            fragment.configureImageView(resource)
            fragment.view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.run {
                setImageDrawable(resource, ThumbnailRelativePositionType.CENTER)
                // The first-stage drawable becomes the background under the new image, and then
                // the fragment's reference to it is cleared.
                setBackgroundImage(fragment.thumbnail)
                fragment.thumbnail = null
                fragment.showImage(resource)
            }
            fragment.mHandler.sendEmptyMessage(MSG_ANIMATE)
        }
    }

    /**
     * Looks up crop info in the background while the first stage loads; the result only affects
     * the exit animation.
     */
    private fun getAiCropInfo(image: BzImage) = launch(ThreadPools.background()) {
        activity?.run {
            cropRegion = ImageLoaderProvider.get().getCropLocationInfo(this, image.getUrlImageUrlList())
        }
    }

    /**
     * The handler must exist before setupView starts loads whose listeners post to it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHandler = CallbackHandler(this)
        mEventParamHelper.put("pic_ind", pageIndex)
        visibilityListener.run {
            addVisibilityEvent(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.j8, container, false)
    }

    /**
     * First-stage load. For GIF or animated webp there is no first stage: the view is shown and
     * loadCurrentImage runs at once. Otherwise crop info is fetched in parallel, and
     * AiCropLoadListener handles the result.
     */
    private fun loadImage(image: BzImage?) {
        val activity = this.activity
        if (activity == null || image == null) {
            return
        }
        if (image.isGifType() || image.getDisplayUri()?.contains("awebp") == true) {
            requireView().requireViewById<SafeTouchTitleImageView>(R.id.image_view).visibility = View.VISIBLE
            loadCurrentImage()
        } else {
            getAiCropInfo(image)
            val request = if (image.secretKey.isNullOrEmpty()) {
                ImageLoaderProvider.get().with(activity).loadBzImage(image, false)
            } else {
                ImageLoaderProvider.get().with(activity).load(ImageUrlList(arrayListOf(image.localUri ?: ""), null, image.secretKey))
            }
            if (enterFrom == "profile_avatar") {
                request.applyAvatarStyle()
            }
            val builder = ImageRequestBuilder()
            if (enableLargeImage) {
                builder.largeImageEnabled(enableLargeImage)
                builder.regionDecodeEnabled(enableLargeImage)
            }
            builder.decodeFormat(ImageDecodeFormat.PREFER_ARGB_8888)
            request.options(builder)
            request
                    .listener(AiCropLoadListener(activity, this, image))
                    .submit()
        }
    }

    /**
     * Handles the first-stage result. A failure falls back to the second-stage load with no enter
     * animation. A success stores the drawable as the thumbnail, records its size, and posts
     * MSG_ENTER_ANIM.
     */
    class AiCropLoadListener(private val activity: FragmentActivity, private val fragment: TouchTileImageFragment,
                             private val image: BzImage) : ImageLoadCallbacks {
        override fun onFailure(flag: Boolean, info: ImageRequestInfo) {
            super.onFailure(flag, info)
            fragment.loadCurrentImage()
        }

        override fun onSuccess(resource: Drawable, flag: Boolean, info: ImageRequestInfo) {
            fragment.thumbnail = resource
            fragment.fullWidth = resource.intrinsicWidth
            fragment.fullHeight = resource.intrinsicHeight
            fragment.configureImageView(resource)

            // The progress view is hidden here only for images that have a local URI; otherwise it
            // stays until the second stage finishes.
            if (!image.localUri.isNullOrEmpty() && image.localUri!!.length > 0) {
                fragment.hideProgress()
            }
            fragment.showImage(resource)
            fragment.mHandler.sendEmptyMessage(MSG_ENTER_ANIM)
        }

    }

    override fun fillEventParams(helper: EventParamHelper) {

    }

    override fun isEventReportEnabled() = true

    /**
     * Inner class, so it reads and writes this fragment's fields directly.
     */
    inner class ThumbnailSubscriber : BaseDataSubscriber<CloseableReference<CloseableImage>>() {
        override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            launch(ThreadPools.main()) {
                hideProgress()
            }
        }

        override fun onNewResultImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
            try {
                // Ignores intermediate results and acts only on the final one.
                if (!dataSource.isFinished) {
                    return
                }

                // Closes any reference held from before, keeps a clone in imageReference so the
                // decoded image stays valid while shown, and closes the reference it obtained from
                // the data source.
                CloseableReference.closeSafely(imageReference)
                imageReference = dataSource.result?.clone()
                val result = dataSource.result
                result?.let {
                    try {
                        result.close()
                    } catch (e: Throwable) {
                    }
                }

                imageReference?.get()?.run {
                    // If the factory produces no drawable, nothing is shown and the spinner stays.
                    val ds = Fresco.getImagePipelineFactory().getAnimatedDrawableFactory(context)?.createDrawable(this)
                    ds?.let { d ->
                        launch(ThreadPools.main()) {
                            hideProgress()
                            thumbWidth = d.intrinsicWidth
                            thumbHeight = d.intrinsicHeight
                            configureImageView(d)
                            view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.run {
                                setImageDrawable(d, ThumbnailRelativePositionType.CENTER)
                                setBackgroundImage(this@TouchTileImageFragment.thumbnail)
                                this@TouchTileImageFragment.thumbnail = null
                                showImage(d)
                            }
                            mHandler.sendEmptyMessage(MSG_ANIMATE)
                        }
                    }
                }
            } catch (e: Exception) {

            }
        }

    }

    /**
     * MSG_ENTER_ANIM (1) follows the first stage: entry first, then the second-stage load.
     * MSG_ANIMATE (2) follows the second stage and resizes the view.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_ANIMATE -> {
                animateImageSize()
            }
            MSG_ENTER_ANIM -> {
                applyEnterAnim {
                    loadCurrentImage()
                }
            }
            else -> {

            }
        }
    }

    /**
     * The screen must be measured before setupView starts any load, because configureImageView
     * compares against the screen ratio.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        measureScreen()
        setupView()
    }

    /**
     * The cache check looks only at the galleryList entry. Outside shared-element mode, an
     * uncached image is first shrunk to the thumbnail rect, so that animateImageSize can later
     * grow it.
     */
    private fun setupView() {
        requireView().requireViewById<SafeTouchTitleImageView>(R.id.image_view).setCallback(this)
        val file = ImageLoaderProvider.get().getCacheFile(articleModel?.galleryList?.get(pageIndex)?.image?.getUrlImageUrlList())
        if (file != null) {
            imageCached = file.exists()
        }
        if (!sharedElement && !imageCached) {
            val imageView = requireView().requireViewById<SafeTouchTitleImageView>(R.id.image_view)
            rectProvider?.run {
                val src = getThumbRect(pageIndex)
                if (src != null) {
                    imageView.layoutParams.width = src.width()
                    imageView.layoutParams.height = src.height()
                    imageView.requestLayout()
                }
            }
        }
        requireView().requireViewById<CircularProgressView>(R.id.progress).postDelayed(showProgressRunnable, 300)
        loadPageImage()
    }

    /**
     * Uses the same image selection as loadCurrentImage and returns quietly when no image exists
     * for this page.
     */
    private fun loadPageImage() {
        if (activity == null) {
            return
        }
        var pic: BzImage? = null
        if (articleModel?.imageList != null || articleModel?.galleryList == null) {
            pic = articleModel?.imageList?.get(pageIndex) ?: return
        } else {
            pic = articleModel?.galleryList?.getSafely(pageIndex)?.image ?: return
        }
        loadImage(pic)
    }

    /**
     * Chooses how the image maps onto the thumbnail on exit. Crop-center is the default, fit-top
     * applies to long images, and the crop region applies once crop info and all four sizes are
     * known. With a provider, the view animates back and then finishes without a transition;
     * without one, it finishes at once. It always returns true.
     */
    override fun canHandleBackPress(): Boolean {
        var type: ListItemScaleType = CropCenterListItemScaleType.INSTANCE
        view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.run {
            if (configuration is LongImageConfiguration) {
                type = FitTopListItemScaleType.INSTANCE
            }
        }
        cropRegion?.run {
            if (thumbWidth > 0 && thumbHeight > 0 && fullWidth > 0 && fullHeight > 0) {
                try {
                    type = DrawableRegionType(thumbWidth, thumbHeight, fullWidth, fullHeight, Rect(this.left, this.top, this.right, this.bottom))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        var skipped = false
        rectProvider?.let { rectProvider ->
            view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.let { imageView ->
                imageView.addSrcRectProvider(rectProvider.getThumbRect(pageIndex), rectProvider.getPhotoSize(pageIndex), false, type) {
                    activity?.finish()
                    activity?.overridePendingTransition(0, 0)
                }
                // Marks that the exit animation's end action will finish the activity.
                skipped = true
            }
        }
        if (!skipped) {
            activity?.finish()
            if (!skipTransition) {
                activity?.overridePendingTransition(0, 0)
            }
        }
        dismissCallback?.invoke(true)
        return true
    }

    /**
     * Does nothing while finishing, hidden or entering, and also when the activity is a
     * MediaPageListener whose canSwipe is true. Progress maps to 0 to 255, so 0.5 gives 127. Above
     * 0.98 the page counts as hidden; below that, the status bar alpha follows progress.
     */
    override fun onPullDownProgress(progress: Float) {
        if (activity?.isFinishing == true || !isPageVisible() || dismissing) {
            return
        }
        (activity as? MediaPageListener)?.run {
            if (canSwipe()) {
                return
            }
            onPageChanged((progress * 255).toInt())
            if (progress > 0.98) {
                onPageHidden()
            } else {
                onPageShown()
                ImmersionBar.with(this@TouchTileImageFragment)?.alpha(progress)?.init()
            }
        }
    }

    /**
     * A dismiss request from the image view takes the same exit path as the back key.
     */
    override fun onDismissRequest() {
        canHandleBackPress()
    }

    override fun onBackPressed(): Boolean {
        return canHandleBackPress()
    }

    /**
     * Stops playback and releases the held Fresco reference so its image can be freed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (imageDrawable as? Animatable)?.run {
            stop()
        }
        imageDrawable = null
        dismissCallback = null

        CloseableReference.closeSafely(imageReference)
    }

    override fun onImageReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * MSG_ANIMATE and MSG_ENTER_ANIM are the message codes handled in handleMessage.
     */
    companion object {
        private const val MSG_ANIMATE = 2
        private const val MSG_ENTER_ANIM = 1
        /**
         * Copies the parameters into public fields of the new instance; nothing is placed in the
         * fragment's arguments.
         */
        fun newInstance(pageIndex: Int, pendingEnterAnim: Boolean, sharedElement: Boolean, articleModel: ArticleModel,
                        enableLargeImage: Boolean, skipTransition: Boolean, enterFrom: String): TouchTileImageFragment {
            val fragment = TouchTileImageFragment()
            fragment.pageIndex = pageIndex
            fragment.articleModel = articleModel
            fragment.pendingEnterAnim = pendingEnterAnim
            fragment.sharedElement = sharedElement
            fragment.enableLargeImage = enableLargeImage
            fragment.skipTransition = skipTransition
            fragment.enterFrom = enterFrom
            return fragment
        }

        /**
         * Shared by every instance and set from outside this class. When it is null, the entry
         * slide and the exit animation back to the thumbnail are skipped.
         */
        var rectProvider: TouchTileImageListener? = null
    }


}
