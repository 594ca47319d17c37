/*
 * Shows a swipeable full-screen pager of images gathered from several intent extras, fades the
 * background in, then reveals either a save icon or a change-photo button depending on the
 * ShowIDCard extra. onCreate runs parseIntent to fill images and the flags, picks a layout, and
 * calls initViews, which builds an ArticleModel and a TouchTileImagePagerAdapter and starts a 200
 * ms fade whose values drive onPageChanged. The animator listener and canSwipe share
 * isTransitioning, so swiping is blocked while the fade runs. Saving checks a permission, then
 * either copies a local file or downloads the first URL, and reports the outcome as a toast and an
 * analytics event. The screen closes itself when an ImageUploadedEvent arrives on EventBus.
 */
package com.ss.android.buzz.profile.header.photoview

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.ImageDescriptor
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.ChangePhotoEvent
import com.ss.android.buzz.event.ImageUploadedEvent
import com.ss.android.buzz.event.send
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.photoviewer.AbsAdapterFragmentActivity
import com.ss.android.buzz.photoviewer.AdapterPageChangeListener
import com.ss.android.buzz.photoviewer.MediaPageListener
import com.ss.android.buzz.photoviewer.TouchTileImageFragment
import com.ss.android.buzz.photoviewer.TouchTileImagePagerAdapter
import com.ss.android.buzz.util.setOnDebounceClickListener
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.ss.android.framework.image.service.DownloadCallback
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.DrawableCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.immersionbar.ImmersionBar
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.file.MediaTypeUtils
import id.co.quavinia.R
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BuzzPurePhotoViewActivity : AbsAdapterFragmentActivity(), MediaPageListener {
    var photoAdapter: TouchTileImagePagerAdapter? = null
    /**
     * Read from the download_list extra; when it has an entry at the current page index, that
     * entry is saved instead of the entry in images.
     */
    var downloadList: ArrayList<BzImage>? = null
    /**
     * Set from the ShowIDCard extra; it chooses the layout, turns on zoom and autoplay in the
     * adapter, and swaps the page counter and save icon for the change-photo button.
     */
    var showIdCard: Boolean = false
    var currentPosition: Int = 0
    /**
     * Set to images.size when parseIntent finishes and used only as the denominator of the page
     * counter.
     */
    private var imageCount: Int = 0
    /**
     * Set in onResume and subtracted in onPause to get the stay duration reported by
     * ImgViewerStay.
     */
    var resumeTime: Long = 0
    var isTransitioning = false
    /**
     * Created lazily by findCachedViewById; a null lookup is stored as null, so that id is looked
     * up again on the next call.
     */
    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * Resolved on first access, which must come after setContentView in onCreate or the id is not
     * yet in the view hierarchy.
     */
    val viewPager: CatchExceptionViewPager by lazy {
        requireViewById<CatchExceptionViewPager>(R.id.view_pager)
    }
    /**
     * Filled once by parseIntent; pager indexes map directly onto this list.
     */
    val images = arrayListOf<BzImage>()
    /**
     * Returns the fragment for the pager's current page, or null until initViews has set
     * photoAdapter.
     */
    override fun getCurrentFragment(): Fragment? {
            val adapter = photoAdapter
            if (adapter != null) {
                return adapter.getItem(viewPager.currentItem)
            }

            return null
        }
    private var enterFrom: String = ""

    override fun injectDependencies() {
        ImmersionBar.with(this)?.statusBarColor(R.color.d9)?.init()
    }

    private fun startBackgroundFadeIn() {
        // Runs from 0 to 255 so each frame passes an alpha straight to onPageChanged, which
        // reveals the controls only at the final value of 255.
        val animator = ValueAnimator.ofInt(0x00, 0xff)
        animator.duration = 200L
        animator.addUpdateListener { _ -> onPageChanged(animator.animatedValue as Int) }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
                isTransitioning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isTransitioning = false
            }

            override fun onAnimationCancel(animation: Animator) {
                isTransitioning = false
            }

            override fun onAnimationStart(animation: Animator) {
                isTransitioning = true
            }
        })
        animator.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors onCreate, which registers only when not already registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        try {
            // Resets the static rectProvider shared through TouchTileImageFragment when this
            // screen is destroyed.
            TouchTileImageFragment.rectProvider = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        // Sends the time since the last onResume together with position, group id and live id from
        // statisticHelper; missing or non-numeric ids become null through toLongOrNull.
        BuzzEvents.ImgViewerStay().apply {
            duration = System.currentTimeMillis() - resumeTime
            position = statisticHelper.getString("position")
            groupId = statisticHelper.getString("group_id")?.toLongOrNull()
            liveId = statisticHelper.getString("live_id")?.toLongOrNull()
            send(this)
        }
    }

    private fun initViews() {
        val articleModel = ArticleModel()
        val descriptor = arrayListOf<ImageDescriptor>()
        // The counter is one-based: with currentPosition 2 and 5 images it reads 3/5.
        if (!showIdCard) {
            val numberView = findCachedViewById(R.id.tv_num) as SSTextView
            numberView.visibility = View.VISIBLE
            numberView.text = "${currentPosition + 1}/$imageCount"
        }

        // Each image is wrapped in an ImageDescriptor so the model carries both a gallery list and
        // the raw image list in the same order.
        for (image in images) {
            descriptor.add(ImageDescriptor("", image))
        }
        articleModel.galleryList = descriptor
        articleModel.imageList = images
        // The adapter receives the starting index and enterFrom; zoom and autoplay are enabled
        // only in ID-card mode.
        val adapter = TouchTileImagePagerAdapter(supportFragmentManager, viewPager.id, articleModel, currentPosition, enterFrom).apply {
            zoomEnabled = showIdCard
            autoPlay = showIdCard
        }
        photoAdapter = adapter

        viewPager.adapter = photoAdapter

        if (!showIdCard) {
            // super.onPageSelected runs first so the adapter still hears about page changes; the
            // override only refreshes the counter with the new one-based index.
            viewPager.addOnPageChangeListener(object : AdapterPageChangeListener(adapter) {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    (findCachedViewById(R.id.tv_num) as SSTextView).text = "${position + 1}/$imageCount"
                }
            })
        }

        // Runs after the adapter is attached, since the pager has no pages to move to before that.
        viewPager.setCurrentItem(currentPosition)
        (findCachedViewById(R.id.iv_photo_view) as AppCompatImageView).setOnTouchListener(object : View.OnTouchListener {
            // Any touch on the overlay image hides it and calls canHandleBackPress on the current
            // fragment; returning true consumes every touch.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                (findCachedViewById(R.id.iv_photo_view) as AppCompatImageView).visibility = View.GONE
                (adapter.getItem(viewPager.currentItem) as TouchTileImageFragment).canHandleBackPress()
                return true
            }
        })
        if (showIdCard) {
            (findCachedViewById(R.id.btn_change_photo) as Button).setOnClickListener {
                // Only posts ChangePhotoEvent; the photo change itself is left to its subscribers.
                EventBus.getDefault().post(ChangePhotoEvent())
            }
        } else {
            (findCachedViewById(R.id.iv_photo_save) as AppCompatImageView).setOnDebounceClickListener {
                // Takes the downloadList entry at the current page and falls back to images at
                // that index when downloadList is null or too short; with neither, the click does
                // nothing.
                val canSaveBzImage = downloadList?.getOrNull(viewPager.currentItem)
                        ?: DimensionUtils.getOrNull(images, viewPager.currentItem)
                if (canSaveBzImage != null) {
                    // Saving starts unless localUri names a file that already exists, in which
                    // case only the already-saved toast is shown. The current fragment's animated
                    // flag is passed as isGif, and false is used when there is no fragment.
                    if (!File(canSaveBzImage.localUri ?: "").exists()) {
                        checkPermissionAndSave(
                                canSaveBzImage,
                                photoAdapter?.currentFragment?.animated
                                        ?: false
                        )
                    } else {
                        ToastUtils.show(asContext()?.getString(R.string.photo_viewer_already_saved) ?: "", Toast.LENGTH_SHORT)
                    }
                }
            }
        }
        // Starts the fade last, so the views it toggles are already wired up when alpha reaches
        // 255.
        startBackgroundFadeIn()
    }

    private fun parseIntent() {
        currentPosition = intent.getIntExtra("position", 0)
        // Null and empty strings in ImageList are dropped before each one becomes a BzImage.
        val imageList = intent.getStringArrayListExtra("ImageList")?.filter { !it.isNullOrEmpty() }?.let { DimensionUtils.toArrayList(it) }
        val imageList3 = intent.getParcelableArrayListExtra<BzImage>("image_list")
        val originalImages = intent.getParcelableExtra<BzImage>("originalImages")
        val localUriList = intent.getStringArrayListExtra("localUriList")
        val liveIdWithImage = intent.getSerializableExtra("SecretWithImage")
        downloadList = intent.getParcelableArrayListExtra("download_list")
        showIdCard = intent.getBooleanExtra("ShowIDCard", false)
        enterFrom = intent.getStringExtra("enter_from") ?: ""

        // Each pair becomes an image whose URL is the first value and whose secretKey is the
        // second; a value that is not an ArrayList is skipped by the safe cast.
        if (liveIdWithImage != null) {
            (liveIdWithImage as? ArrayList<Pair<String, String>>)?.asSequence()?.forEach { pair ->
                images.add(BzImage(arrayListOf(UrlListItem(pair.first)), null, 200, 200, "", null, pair.first).apply { secretKey = pair.second })
            }
        }
        // Append order sets page order: secret-key images, image_list, ImageList, localUriList,
        // then originalImages. For example, one pair, two parcelables and an originalImages give
        // four pages, with originalImages at index 3.
        imageList3?.map { images.add(it) }
        imageList?.map { images.add(BzImage(null, null, 200, 200, "", null, it)) }
        localUriList?.map { images.add(BzImage(null, null, 200, 200, "", null, it)) }
        originalImages?.let { images.add(it) }
        imageCount = images.size
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventImageUploaded(event: ImageUploadedEvent) {
        // Runs on the main thread and closes the viewer after an upload, unless it is already
        // finishing.
        if (!isFinishing) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView because showIdCard, set here, decides which layout is
        // inflated.
        parseIntent()
        if (showIdCard) {
            setContentView(R.layout.jr)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Only ID-card mode replaces the window transition animation.
                overridePendingTransition(R.anim.ai, R.anim.aj)
            }
        } else {
            setContentView(R.layout.js)
        }
        initViews()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPageChanged(alpha: Int) {
        (findCachedViewById(R.id.root_view) as ConstraintLayout).background?.alpha = alpha
        // Only the final frame shows the controls; every earlier frame hides the overlay image,
        // both background bars and the mode's button.
        if (alpha == 255) {
            (findCachedViewById(R.id.iv_photo_view) as AppCompatImageView).visibility = View.VISIBLE
            if (!showIdCard) {
                // Reads enter_from from the intent; opening from profile_avatar keeps the save
                // icon hidden.
                if (intent.getStringExtra("enter_from") != "profile_avatar") {
                    (findCachedViewById(R.id.iv_photo_save) as AppCompatImageView).visibility = View.VISIBLE
                }
            } else {
                (findCachedViewById(R.id.btn_change_photo) as Button).visibility = View.VISIBLE
            }
        } else {
            (findCachedViewById(R.id.iv_photo_view) as AppCompatImageView).visibility = View.GONE
            // The !! throws if the inflated layout has no top_bg or bottom_bg view.
            findCachedViewById(R.id.top_bg)!!.visibility = View.GONE
            findCachedViewById(R.id.bottom_bg)!!.visibility = View.GONE
            if (!showIdCard) {
                (findCachedViewById(R.id.iv_photo_save) as AppCompatImageView).visibility = View.GONE
            } else {
                (findCachedViewById(R.id.btn_change_photo) as Button).visibility = View.GONE
            }
        }
    }

    fun onImageSelected(index: Int) {
    }

    override fun onPageShown() {
    }

    override fun onStop() {
        // Passes this activity to PhotoViewTransitionFixer; the framework's onStop runs only
        // through superOnStop.
        PhotoViewTransitionFixer.fixEnterTransition(this)
    }

    // Lets the helper invoke the framework's onStop.
    fun superOnStop() {
        super.onStop()
    }

    override fun onPageHidden() {
    }

    fun getViewerType(): Int {
        return 1
    }

    override fun canSwipe(): Boolean {
        // The swipe permission is the inverse of the fade-in flag. It is false from the start of the
        // background fade until it ends or is cancelled.
        return !isTransitioning
    }

    private fun checkPermissionAndSave(image: BzImage, isGif: Boolean) {
        // Saves at once when permission 5 is already held; otherwise it requests it and saves in
        // onGranted only if findActivity still resolves this activity, while denial does nothing.
        if (AppPermissions.hasPermission(5)) {
            saveImage(image, isGif)
        } else {
            AppPermissions.requestPermissions(this, object : PermissionCallback {
                override fun onGranted() {
                    if (findActivity(this@BuzzPurePhotoViewActivity) != null) {
                        saveImage(image, isGif)
                    }
                }

                override fun onDenied(permission: List<String>) {
                }

            }, *intArrayOf(5))
        }
    }

    private fun downloadLocalUri(uri: String, callback: DownloadCallback) {
        // Loads the URI as a file, treats it as a GIF when its type is GIF87A or GIF89A, and saves
        // it to the gallery; a load failure and a gallery failure both reach the caller as
        // onFailed with the original uri.
        ImageLoader.get().newRequest().asFile().load(uri).into(object : DrawableCallback<File> {
            override fun onResourceReady(resource: File, force: Boolean, loadInfo: ImageRequestInfo?) {
                val fileType = MediaTypeUtils.getFileType(resource)
                val isGif = fileType == MediaTypeUtils.FileType.GIF87A || fileType == MediaTypeUtils.FileType.GIF89A
                ImageDownloadHelper.getInstance(this@BuzzPurePhotoViewActivity)
                    .saveImageToGallery(isGif, resource, object : DownloadCallback {
                        override fun onSuccess(file: File) {
                            callback.onSuccess(file)
                        }

                        override fun onFailed(failedUri: String?, exception: Throwable?) {
                            // Replaces the helper's own uri and exception with the original uri
                            // and a fixed message.
                            callback.onFailed(uri, Exception("download local uri fail"))
                        }
                    })
            }

            override fun onLoadFailed(force: Boolean, loadInfo: ImageRequestInfo?) {
                callback.onFailed(uri, Exception("download local uri fail"))
            }
        }).submit()
    }

    private fun saveImage(image: BzImage, isGif: Boolean) {
        val startTime = System.currentTimeMillis()

        // A non-empty token is cleared on the passed BzImage object itself, so anyone else holding
        // that object sees the change.
        val token = image.token
        if (token != null && token.isNotEmpty()) {
            image.token = ""
        }

        val imageLocalUri = image.localUri
        val callback = object : DownloadCallback {
            override fun onSuccess(file: File) {
                // The toast includes the folder that holds the saved file.
                ToastUtils.show(asContext()?.getString(R.string.ajt, file.parent) ?: "", Toast.LENGTH_SHORT)
                BuzzEvents.ImgViewerDownloadResult().apply {
                    position(statisticHelper.getString("position"))
                    result("success")
                    // The type is gif for animated pages and local_img otherwise, whichever save
                    // path was taken.
                    type(if (isGif) "gif" else "local_img")
                    val duration = System.currentTimeMillis() - startTime
                    // Speed is bytes per millisecond using integer division: 300000 bytes in 150
                    // ms gives 2000, and a zero duration gives 0 instead of dividing by zero.
                    v3Param(mapOf(
                            "duration" to duration,
                            "network" to NetworkUtils.getNetworkType(asContext()),
                            "size" to file.length(),
                            "speed" to (if (duration != 0L) file.length() / duration else 0L)
                    ))
                    send(this)
                }
            }

            override fun onFailed(uri: String?, exception: Throwable?) {
                // The failure event records the network state, the failing uri and the exception
                // message, each falling back to none when null.
                ToastUtils.show(R.string.ajs, Toast.LENGTH_SHORT)
                BuzzEvents.ImgViewerDownloadResult().apply {
                    position(statisticHelper.getString("position"))
                    result("fail")
                    val duration = System.currentTimeMillis() - startTime
                    v3Param(mapOf(
                            "duration" to duration,
                            "network" to NetworkUtils.getNetworkType(asContext()),
                            "network_able" to NetworkUtils.isNetworkAvailable(asContext()),
                            "url" to (uri ?: "none"),
                            "error_info" to (exception?.message ?: "none")
                    ))
                    send(this)
                }
            }
        }

        // A non-blank localUri goes through the image loader; otherwise the first URL is
        // downloaded and named after image.uri, with .gif appended for animated pages.
        if (!imageLocalUri.isNullOrBlank()) {
            downloadLocalUri(imageLocalUri, callback)
        } else {
            val photoFileName = if (isGif) "${image.uri}.gif" else image.uri
            ImageDownloadHelper.getInstance(this).downloadImageToDir(this, image.getFirstUrl(), photoFileName, callback, true)
        }
    }

    // Caches view lookups by id.
    fun findCachedViewById(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var view = cachedViews!![id]
        if (view == null) {
            view = findViewById(id)
            cachedViews!![id] = view
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Restarts the stay timer that onPause reports.
        resumeTime = System.currentTimeMillis()
    }

    companion object
}
