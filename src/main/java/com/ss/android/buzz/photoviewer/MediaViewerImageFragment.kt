/*
 * Shows one album image full screen and moves it between the grid thumbnail and full screen. After
 * the activity is created, the fragment reads the screen size, sizes the view from the thumbnail
 * rect and loads the preview image. A finished preview posts message 1, which runs the enter
 * animation and then loads the original. The original posts message 2, which grows the view or
 * runs the deferred enter animation. Handler messages pass control between load callbacks and
 * animations, and the companion's shared tileProvider supplies thumbnail rects for both the enter
 * and the exit animations.
 */
package com.ss.android.buzz.photoviewer

import android.animation.Animator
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
import androidx.core.view.ViewCompat as w
import com.bytedance.common.utility.Logger
import com.ixigua.touchtileimageview.ThumbnailRelativePositionType
import com.ixigua.touchtileimageview.PullDownToDismissStyle
import com.ixigua.touchtileimageview.TouchTileImageCallback as TouchImageCallback
import com.ixigua.touchtileimageview.TouchTileImageListener
import com.ixigua.touchtileimageview.configuration.LongImageConfiguration as TallImageConfiguration
import com.ixigua.touchtileimageview.configuration.DefaultImageConfiguration as WideImageConfiguration
import com.ixigua.touchtileimageview.scaletype.CropCenterListItemScaleType
import com.ixigua.touchtileimageview.scaletype.DrawableRegionType as CropListItemScaleType
import com.ixigua.touchtileimageview.scaletype.FitTopListItemScaleType
import com.ixigua.touchtileimageview.scaletype.ListItemScaleType as ItemScaleType
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.profile.album.AlbumMediaItem
import com.ss.android.buzz.util.gif.GifPlayStatCallback
import com.ss.android.framework.handler.CallbackHandler as MessageHandler
import com.ss.android.framework.imageloader.base.ImageLoaderProvider
import com.ss.android.framework.imageloader.base.LoadedImageDrawable
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.db.CropLocationInfo
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.page.VisibilityEvent
import com.ss.android.utils.GsonProvider
import id.co.quavinia.R
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Receives pull-down progress through TouchImageCallback. As MessageHandler.Callback it gets codes
 * 1 and 2 back on the handler from the two image-load listeners.
 */
class MediaViewerImageFragment : BaseMediaViewerFragment(), TouchImageCallback, MessageHandler.Callback {
   private var position: Int = 0
   private var albumMediaItem: AlbumMediaItem? = null
   /**
    * Read once: whichever of applyEnterAnim or animateImageSize runs the enter animation sets it
    * back to false, so the animation never plays twice.
    */
   private var needsEnterAnim: Boolean = false
   /**
    * Stays true while a src-rect enter animation runs, and onPullDownProgress ignores gestures
    * until the animation's end Runnable clears it.
    */
   private var enterAnimating: Boolean = false
   private var animatorSet: AnimatorSet? = null
   private var screenWidth: Int = 0
   private var screenHeight: Int = 0
   /**
    * Holds the preview drawable from loadPreview until the original arrives. It then becomes the
    * view's background image and is cleared.
    */
   private var loadedDrawable: Drawable? = null
   /**
    * The source drawable from a LoadedImageDrawable. If it is Animatable, it is started and
    * stopped by the visibility listener, onDrawableReady and onDestroy.
    */
   private var originDrawable: Drawable? = null
   private var animationCallback: GifPlayStatCallback? = null
   /**
    * Set only when the visibility listener starts an animatable, so onDrawableReady does not start
    * it a second time.
    */
   private var originLoaded: Boolean = false
   /**
    * True when the loader's cache file for the original's URLs exists. This chooses between
    * running the enter animation after the original loads and growing from the thumbnail size.
    */
   private var hasLocalFile: Boolean = false
   /**
    * imageWidth and imageHeight come from the original and targetWidth and targetHeight from the
    * preview. canHandleBackPress needs all four above zero before it builds a crop scale type.
    */
   private var imageWidth: Int = 0
   private var imageHeight: Int = 0
   private var targetHeight: Int = 0
   private var targetWidth: Int = 0
   private var imageInsets: CropLocationInfo? = null
   private lateinit var mHandler: MessageHandler

   private var usesTransition: Boolean = false

   private var isDrawableLoaded: Boolean = false

   /**
    * Posted with a 300 ms delay from initImageView. hideLoading removes it, so a load that
    * finishes within 300 ms never shows the spinner.
    */
   private val loadingRunnable: Runnable = Runnable {
      Logger.d("mLoadingJob", "visibility")
      val progress = view?.findViewById<CircularProgressView>(R.id.progress)
      if (progress != null) {
         progress.visibility = View.VISIBLE
      }
   }

   /**
    * Ties animated playback and GIF play stats to page visibility: it starts the animation when
    * the page shows and stops it and reports the end when the page hides.
    */
   private var visibilityListener: VisibilityEvent = object : VisibilityEvent {
      override fun onVisibilityChanged(isVisible: Boolean) {
         if (isVisible) {
            val animatable = originDrawable as? Animatable
            if (animatable != null) {
               originLoaded = true
               animationCallback?.onAnimationStart(originDrawable)
               animatable.start()
            }
         } else {
            val animatable = originDrawable as? Animatable
            animatable?.stop()
            animationCallback?.onAnimationEnd(originDrawable)
         }
      }
   }

   fun setPosition(position: Int) {
      this.position = position
   }

   fun setAlbumMediaItem(albumMediaItem: AlbumMediaItem?) {
      this.albumMediaItem = albumMediaItem
   }

   fun setNeedsEnterAnim(needsEnterAnim: Boolean) {
      this.needsEnterAnim = needsEnterAnim
   }

   /**
    * Must run before any configureScale call, because isTallImage divides by these values. The
    * activity!! throws if the fragment is detached.
    */
   private fun getScreenSize() {
      val currentActivity = activity!!
      val display = currentActivity.windowManager.defaultDisplay
      val metrics = DisplayMetrics()
      display.getMetrics(metrics)
      this.screenWidth = metrics.widthPixels
      this.screenHeight = metrics.heightPixels
   }

   /**
    * Registers this as the view's callback and notes whether the original is cached. It then sizes
    * the view, schedules the spinner and starts the preview load. Because of that order,
    * hasLocalFile is set before any load callback reads it.
    */
   private fun initImageView() {
      requireView().requireViewById<SafeTouchTitleImageView>(R.id.image_view).setCallback(this)
      val file: File? = ImageLoaderProvider.get().getCacheFile(this.albumMediaItem?.originImageInfo?.getUrlImageUrlList())
      if (file != null) {
         this.hasLocalFile = file.exists()
      }

      // Without a cached original, start from the thumbnail's size and grow later
      if (!this.usesTransition && !this.hasLocalFile) {
         val imageView = requireView().requireViewById<SafeTouchTitleImageView>(R.id.image_view)
         val provider: TouchTileImageListener? = tileProvider
         if (provider != null) {
            val rect: Rect? = provider.getThumbRect(this.position)
            if (rect != null) {
               imageView.layoutParams.width = rect.width()
               imageView.layoutParams.height = rect.height()
               imageView.requestLayout()
            }
         }
      }

      requireView().requireViewById<CircularProgressView>(R.id.progress).postDelayed(this.loadingRunnable, 300L)
      this.loadPreview()
   }

   /**
    * Loads item.imageInfo as the preview. On success it records the preview size and posts message
    * 1. On failure it goes straight to loadOrigin.
    */
   private fun loadPreview() {
      val currentActivity = this.activity
      if (currentActivity != null) {
         val item = this.albumMediaItem
         if (item != null) {
            val image: BzImage? = item.imageInfo
            if (image != null) {
               // Starts reading the crop insets in the background at the same time as the preview
               // load; the result is only needed on back press.
               this.loadImageInsets(image)
               val secretKey: CharSequence? = image.secretKey
               val request: ImageRequestBuilder
               // With a secret key, the request is built from the local URI and the key instead of
               // from the image's URLs.
               if (!secretKey.isNullOrEmpty()) {
                  val urls = ArrayList<String>()
                  urls.add(image.localUri ?: "")
                  request = ImageLoaderProvider.get().with(currentActivity).load(ImageUrlList(urls, null, image.secretKey))
               } else {
                  request = ImageLoaderProvider.get().with(currentActivity).loadBzImage(image, false)
               }

               request.listener(object : ImageLoadCallbacks {
                  override fun onResourceReady(resource: Drawable, isFinishing: Boolean, imageRequestInfo: ImageRequestInfo?) {
                     // Unwraps LoadedImageDrawable so that intrinsic sizes and scaling use the
                     // source drawable.
                     val drawable: Drawable = if (resource is LoadedImageDrawable) {
                        resource.getSourceDrawable()
                     } else {
                        resource
                     }

                     loadedDrawable = drawable
                     targetWidth = drawable.intrinsicWidth
                     targetHeight = drawable.intrinsicHeight
                     configureScale(drawable)
                     val localUri: String? = image.localUri
                     // Only a preview with a local URI hides the spinner and is passed to
                     // onDrawableReady. A remote preview leaves the spinner running until the
                     // original loads or fails.
                     if (localUri != null && localUri.length > 0) {
                        hideLoading("loadThumbnail")
                        onDrawableReady(resource)
                     }

                     // Message 1 makes handleMessage run applyEnterAnim, which then calls
                     // loadOrigin.
                     mHandler.sendEmptyMessage(1)
                  }

                  // A failed preview skips message 1, so no enter animation runs and the original
                  // is requested right away.
                  override fun onLoadFailed(isFinishing: Boolean, imageRequestInfo: ImageRequestInfo?) {
                     super.onLoadFailed(isFinishing, imageRequestInfo)
                     loadOrigin()
                  }
               }).submit()
            }
         }
      }
   }

   /**
    * Loads item.originImageInfo in full. It shows the image over the preview and posts message 2
    * so that animateImageSize runs.
    */
   private fun loadOrigin() {
      val currentActivity = this.activity
      if (currentActivity != null) {
         val item = this.albumMediaItem
         if (item != null) {
            val image: BzImage? = item.originImageInfo
            if (image != null) {
               val secretKey: CharSequence? = image.secretKey
               val request: ImageRequestBuilder
               if (!secretKey.isNullOrEmpty()) {
                  val urls = ArrayList<String>()
                  urls.add(image.localUri ?: "")
                  request = ImageLoaderProvider.get().with(currentActivity).load(ImageUrlList(urls, null, image.secretKey))
               } else {
                  request = ImageLoaderProvider.get().with(currentActivity).loadBzImage(image, false)
               }

               request.listener(object : ImageLoadCallbacks {
                  override fun onResourceReady(resource: Drawable, isFinishing: Boolean, imageRequestInfo: ImageRequestInfo?) {
                     hideLoading("loadOrigin")
                     val drawable: Drawable = if (resource is LoadedImageDrawable) {
                        resource.getSourceDrawable()
                     } else {
                        resource
                     }

                     imageWidth = drawable.intrinsicWidth
                     imageHeight = drawable.intrinsicHeight
                     configureScale(drawable)
                     val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
                     if (imageView != null) {
                        showDrawable(imageView, drawable)
                        // The preview stays as the background image beneath the original. Setting
                        // loadedDrawable to null afterwards means a later showDrawable call with
                        // it does nothing.
                        imageView.setBackgroundImage(loadedDrawable)
                        loadedDrawable = null
                        onDrawableReady(resource)
                     }

                     // Sent even when the view has gone, which lets handleMessage call
                     // animateImageSize; that method checks for the view again.
                     mHandler.sendEmptyMessage(2)
                  }

                  override fun onLoadFailed(isFinishing: Boolean, imageRequestInfo: ImageRequestInfo?) {
                     hideLoading("onLoadFailed")
                  }

                  // When the request is released, the view is reset and every drawable reference
                  // and the stats callback are dropped.
                  override fun onRelease(placeholder: Drawable?) {
                     view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)?.reset()
                     loadedDrawable = null
                     originDrawable = null
                     animationCallback = null
                  }
               }).submit()
            }
         }
      }
   }

   // Reads the thumbnail's crop location in the background; used by the exit animation
   private fun loadImageInsets(thumbnail: BzImage): Job {
      // imageInsets is written on a background dispatcher and read on back press. Until the job
      // finishes it stays null, and canHandleBackPress falls back to the other scale types.
      return launch(ThreadPools.backgroundDispatcher()) {
         val currentActivity = activity
         if (currentActivity != null) {
            imageInsets = ImageLoaderProvider.get().getCropLocationInfo(currentActivity, thumbnail.getUrlImageUrlList())
         }
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Created before any load starts, because both load listeners post through mHandler.
      this.mHandler = MessageHandler(this)
      // A fragment recreated through the default constructor takes back what newInstance kept in
      // its arguments.
      val args = arguments
      if (this.albumMediaItem == null && args != null) {
         this.position = args.getInt("position")
         this.needsEnterAnim = args.getBoolean("needs_enter_anim")
         this.usesTransition = args.getBoolean("uses_transition")
         this.albumMediaItem = GsonProvider.getDefaultGson().fromJson(args.getString("album_media_item"), AlbumMediaItem::class.java)
      }
      // Adds the image index to this page's event parameters.
      this.mEventParamHelper.put("pic_ind", this.position)
      this.addVisibilityEvent(this.visibilityListener)
   }

   /**
    * Returns the on-screen bounds after scaling, or null if the view is absent or not laid out
    * yet. For example, location (100, 200), width 300, height 400 and scale 1.5 give Rect(100,
    * 200, 550, 800).
    */
   private fun getViewRectOnScreen(view: View?): Rect? {
      if (view == null) {
         return null
      } else if (!w.isLaidOut(view)) {
         return null
      } else {
         val location = IntArray(2)
         view.getLocationOnScreen(location)
         val left: Int = location[0]
         val top: Int = location[1]
         return Rect(left, top, (left + view.width * view.scaleX).toInt(), (top + view.height * view.scaleY).toInt())
      }
   }

   /**
    * Resets the view and picks the tall or wide configuration, then sets the aspect ratio. Both
    * branches set the same pull-down style. A 1200x800 drawable gives a ratio of 1.5.
    */
   private fun configureScale(drawable: Drawable) {
      val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
      if (imageView != null) {
         imageView.reset()
         if (this.isTallImage(drawable)) {
            imageView.setPullDownToDismissStyle(PullDownToDismissStyle.Transition)
            imageView.setConfiguration(TallImageConfiguration())
         } else {
            imageView.setPullDownToDismissStyle(PullDownToDismissStyle.Transition)
            imageView.setConfiguration(WideImageConfiguration())
         }

         imageView.setImageAspectRatio(drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight)
      }
   }

   /**
    * Compares the height/width ratio of the image with that of the screen. On a 1080x1920 screen
    * (1.78), a 1000x3000 image (3.0) counts as tall and a 1000x1500 image (1.5) does not.
    */
   private fun isTallImage(drawable: Drawable): Boolean {
      return drawable.intrinsicHeight * 1.0f / drawable.intrinsicWidth > this.screenHeight * 1.0f / this.screenWidth
   }

   /**
    * Only a LoadedImageDrawable gets play stats and playback. The animation starts here only if
    * the visibility listener has not already started it.
    */
   private fun onDrawableReady(drawable: Drawable?) {
      if (drawable != null) {
         if (drawable is LoadedImageDrawable) {
            this.isDrawableLoaded = true
            val ctx = this.context
            if (ctx != null) {
               this.animationCallback = GifPlayStatCallback(ctx, this.mEventParamHelper)
               this.originDrawable = drawable.getSourceDrawable()
               if (!this.originLoaded) {
                  val animatable = this.originDrawable as? Animatable
                  animatable?.start()

                  val callback: GifPlayStatCallback? = this.animationCallback
                  if (callback != null) {
                     callback.onAnimationStart(this.originDrawable)
                  }
               }
            }
         }
      }
   }

   /**
    * Runs the enter animation for the preview, then calls onAnimEnd. Each branch calls onAnimEnd
    * directly or when its animation ends, so the original is always requested next.
    */
   private fun applyEnterAnim(onAnimEnd: () -> Unit) {
      val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
      if (imageView != null) {
         if (this.usesTransition) {
            this.hideLoading("applyEnterAnim")
         }

         // With a cached original, the enter animation is put off until animateImageSize runs
         // after the original loads.
         if (this.hasLocalFile) {
            onAnimEnd()
         } else {
            this.showDrawable(requireView().requireViewById(R.id.image_view), this.loadedDrawable)
            if (this.needsEnterAnim) {
               this.needsEnterAnim = false
               val provider: TouchTileImageListener? = tileProvider
               if (provider != null) {
                  if (this.usesTransition) {
                     this.enterAnimating = true
                     // Animates from the thumbnail rect using a crop-center scale type.
                     // removeSrcRect's Runnable clears enterAnimating and continues the chain.
                     imageView.addSrcRectProvider(provider.getThumbRect(this.position), provider.getPhotoSize(this.position), false, CropCenterListItemScaleType.INSTANCE)
                     imageView.visibility = View.VISIBLE
                     imageView.removeSrcRect(Runnable {
                        enterAnimating = false
                        onAnimEnd()
                     })
                  } else {
                     // Slides the view from the thumbnail's position back to where it is laid out.
                     // For example, a thumbnail at left 40 and a view at left 0 starts at
                     // translationX 40 and moves to 0.
                     val thumbRect: Rect? = provider.getThumbRect(this.position)
                     val viewRect: Rect? = this.getViewRectOnScreen(imageView)
                     if (thumbRect != null && viewRect != null) {
                        this.animateTranslation(imageView, (thumbRect.left - viewRect.left).toFloat(), (thumbRect.top - viewRect.top).toFloat()) {
                           onAnimEnd()
                        }
                     } else {
                        onAnimEnd()
                     }
                  }
               } else {
                  imageView.visibility = View.VISIBLE
                  onAnimEnd()
               }
            } else {
               imageView.visibility = View.VISIBLE
               onAnimEnd()
            }
         }
      }
   }

   /**
    * Passes the pull-down amount to the host activity unless the activity is finishing, the view
    * is invalid or an enter animation is running. It returns early when canSwipe is true.
    */
   override fun onPullDownProgress(scale: Float) {
      val currentActivity = this.activity
      if ((currentActivity == null || !currentActivity.isFinishing) && this.isViewValid() && !this.enterAnimating) {
         val listener = this.activity as? MediaPageListener
         if (listener != null) {
            if (listener.canSwipe()) {
               return
            }

            // Scales the progress to 0..255; scale 0.5 passes 127. Above 0.98 the page is reported
            // hidden, otherwise shown.
            listener.onPageChanged((255 * scale).toInt())
            if (scale > 0.98) {
               listener.onPageHidden()
            } else {
               listener.onPageShown()
            }
         }
      }
   }

   /**
    * Cancels the pending spinner post as well as hiding the spinner, so a late runnable cannot
    * show it again.
    */
   private fun hideLoading(tag: String) {
      val progress = view?.findViewById<CircularProgressView>(R.id.progress)
      if (progress != null) {
         Logger.d("disMissLoading", tag)
         progress.removeCallbacks(this.loadingRunnable)
         progress.visibility = View.GONE
      }
   }

   /**
    * An aspect ratio of -1 means the view has not been configured yet, so the drawable's ratio is
    * applied before the image is set.
    */
   private fun showDrawable(imageView: SafeTouchTitleImageView, drawable: Drawable?) {
      if (drawable == null) {
         return
      }
      if (imageView.imageAspectRatio == -1.0f) {
         this.configureScale(drawable)
      }

      imageView.setImageDrawable(drawable, ThumbnailRelativePositionType.CENTER)
   }

   /**
    * Runs after the original has loaded. It does nothing while an earlier size animation is still
    * running.
    */
   private fun animateImageSize() {
      val runningSet = this.animatorSet
      if (runningSet != null && runningSet.isRunning) {
         return
      }
      val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
      if (imageView != null) {
         // The cached-original path runs the enter animation put off by applyEnterAnim, using the
         // same src-rect transition.
         if (this.hasLocalFile) {
            if (this.needsEnterAnim) {
               this.needsEnterAnim = false
               val provider: TouchTileImageListener? = tileProvider
               if (provider != null) {
                  this.enterAnimating = true
                  imageView.addSrcRectProvider(provider.getThumbRect(this.position), provider.getPhotoSize(this.position), false, CropCenterListItemScaleType.INSTANCE)
                  imageView.visibility = View.VISIBLE
                  imageView.removeSrcRect(Runnable {
                     enterAnimating = false
                  })
               } else {
                  imageView.visibility = View.VISIBLE
               }
            } else {
               imageView.visibility = View.VISIBLE
            }
         } else if (!this.usesTransition) {
            // Grow the image view from the thumbnail's size to fill the root view
            val widthAnimator: ValueAnimator = ValueAnimator.ofInt(imageView.width, requireView().requireViewById<FrameLayout>(R.id.root_view).width)
            val heightAnimator: ValueAnimator = ValueAnimator.ofInt(imageView.height, requireView().requireViewById<FrameLayout>(R.id.root_view).height)
            val params: FrameLayout.LayoutParams = imageView.layoutParams as FrameLayout.LayoutParams
            widthAnimator.addUpdateListener { animation ->
               params.width = animation.animatedValue as Int
            }
            // Only the height listener reassigns layoutParams. Both animators share one params
            // object and the same timing, so one layout request each frame picks up both new
            // sizes.
            heightAnimator.addUpdateListener { animation ->
               params.height = animation.animatedValue as Int
               imageView.layoutParams = params
            }
            val set = AnimatorSet()
            set.duration = 150L
            set.interpolator = LinearInterpolator()
            set.playTogether(widthAnimator, heightAnimator)
            set.start()
            this.animatorSet = set
         }
      }
   }

   /**
    * Animates translation from (x, y) to zero over 150 ms and calls onEnd only when the animation
    * ends; a cancel does not call it.
    */
   private fun animateTranslation(view: View, x: Float, y: Float, onEnd: () -> Unit) {
      val translationX: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", x, 0.0f)
      val translationY: ObjectAnimator = ObjectAnimator.ofFloat(view, "translationY", y, 0.0f)
      val set = AnimatorSet()
      set.duration = 150L
      set.interpolator = LinearInterpolator()
      set.addListener(object : Animator.AnimatorListener {
         override fun onAnimationRepeat(animation: Animator) {
         }

         override fun onAnimationCancel(animation: Animator) {
         }

         override fun onAnimationStart(animation: Animator) {
         }

         override fun onAnimationEnd(animation: Animator) {
            onEnd()
         }
      })
      set.playTogether(translationX, translationY)
      set.start()
   }

   override fun onImageReset() {
   }

   override fun fillEventParams(helper: EventParamHelper) {
   }

   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
      return inflater.inflate(R.layout.fragment_media_viewer_image, container, false)
   }

   override fun onActivityCreated(savedInstanceState: Bundle?) {
      super.onActivityCreated(savedInstanceState)
      // The screen size is read first because initImageView starts loads whose callbacks call
      // configureScale.
      this.getScreenSize()
      this.initImageView()
   }

   // Plays the exit animation back to the thumbnail, then finishes the activity
   override fun canHandleBackPress(): Boolean {
      // Starts with crop-center and switches to fit-top when the view is using the tall
      // configuration.
      var scaleType: ItemScaleType = CropCenterListItemScaleType.INSTANCE
      if (view?.findViewById<SafeTouchTitleImageView>(R.id.image_view) != null) {
         val imageView = requireView().requireViewById<SafeTouchTitleImageView>(R.id.image_view)
         if (imageView.configuration is TallImageConfiguration) {
            scaleType = FitTopListItemScaleType.INSTANCE
         }
      }

      val insets: CropLocationInfo? = this.imageInsets
      // The drawable-region scale type is used only when the insets have loaded and both sizes are
      // known. If its constructor throws, the earlier choice is kept.
      if (insets != null && this.imageWidth > 0 && this.imageHeight > 0 && this.targetWidth > 0 && this.targetHeight > 0) {
         try {
            scaleType = CropListItemScaleType(this.imageWidth, this.imageHeight, this.targetWidth, this.targetHeight, Rect(insets.left, insets.top, insets.right, insets.bottom))
         } catch (e: Exception) {
            e.printStackTrace()
         }
      }

      val provider: TouchTileImageListener? = tileProvider
      if (provider != null) {
         val imageView = view?.findViewById<SafeTouchTitleImageView>(R.id.image_view)
         if (imageView != null) {
            // Animates back to the thumbnail rect, then finishes the activity with no window
            // transition.
            imageView.addSrcRectProvider(provider.getThumbRect(this.position), provider.getPhotoSize(this.position), false, scaleType, Runnable {
               activity?.finish()
               activity?.overridePendingTransition(0, 0)
            })
            return true
         }
      }

      // Without a provider or view, the activity finishes at once. The method returns true in both
      // cases.
      this.activity?.finish()
      this.activity?.overridePendingTransition(0, 0)
      return true
   }

   override fun isEventReportEnabled(): Boolean {
      return true
   }

   override fun onDismissRequest() {
   }

   /**
    * Code 1 comes from a preview that loaded and runs the enter animation followed by the original
    * load. Code 2 comes from an original that loaded and resizes the view.
    */
   override fun handleMessage(msg: Message) {
      when (msg.what) {
         1 -> this.applyEnterAnim { loadOrigin() }

         2 -> this.animateImageSize()
      }
   }

   override fun onDestroy() {
      super.onDestroy()
      // Stops an animated original so that it does not keep running after the fragment is
      // destroyed.
      val animatable = this.originDrawable as? Animatable
      animatable?.stop()
   }

   override fun onBackPressed(): Boolean {
      return this.canHandleBackPress()
   }

   companion object {

      /**
       * A single static field shared by every instance. It must be set before fragments need
       * thumbnail rects; when it is null, enter animations show the view directly and back press
       * finishes at once.
       */
      private var tileProvider: TouchTileImageListener? = null

      fun setTileProvider(provider: TouchTileImageListener?) {
         tileProvider = provider
      }

      /**
       * Sets the fields directly and also copies them into the arguments, with the item as Gson
       * JSON. onCreate reads the arguments only when albumMediaItem is still null after the
       * fragment is recreated.
       */
      fun newInstance(
         position: Int,
         needsEnterAnim: Boolean,
         usesTransition: Boolean,
         albumMediaItem: AlbumMediaItem
      ): MediaViewerImageFragment {
         val fragment = MediaViewerImageFragment()
         fragment.setPosition(position)
         fragment.setAlbumMediaItem(albumMediaItem)
         fragment.setNeedsEnterAnim(needsEnterAnim)
         fragment.usesTransition = usesTransition
         fragment.arguments = Bundle().apply {
            putInt("position", position)
            putBoolean("needs_enter_anim", needsEnterAnim)
            putBoolean("uses_transition", usesTransition)
            putString("album_media_item", GsonProvider.getDefaultGson().toJson(albumMediaItem))
         }
         return fragment
      }

   }
}
