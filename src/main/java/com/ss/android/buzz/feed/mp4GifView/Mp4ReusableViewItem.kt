/*
 * Shows a gallery item's MP4 clip as a GIF-style view: a cover image sits above a player view that
 * is borrowed from a shared pool only while playing. bindData stores the click listener and
 * position first. bindCover then sizes the video, loads the cover and starts a background
 * download. play obtains a player, inserts it beneath the cover and hides the cover once the first
 * frame renders. destroy, recycleMediaView and reset2 hand the player back and restore the cover,
 * while request and success counters and timing fields feed the preload-monitor getters.
 */
package com.ss.android.buzz.feed.mp4GifView

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.video.facade.service.api.VideoFacadeService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.gif.GalleryCoverDrawableList
import com.ss.android.buzz.feed.gif.GifPreloadMonitor
import com.ss.android.buzz.section.mediacover.view.MediaCoverView
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import com.ss.ttvideoframework.event.PlayerCallbackState
import id.co.quavinia.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class Mp4ReusableViewItem(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), GifPreloadMonitor, MediaCoverView {
    private var eventParamHelper: EventParamHelper? = null
    private var clickListener: OnClickListener? = null
    private var position: Int = 0
    private var cropToFill: Boolean = false
    private var playStarted: Boolean = false
    /**
     * Set once the first rendered frame has stored preloadTime and videoDuration; while false,
     * both getters report -1.
     */
    private var durationRecorded: Boolean = false
    /**
     * Holds the start timestamp set by play until the first frame arrives, then the elapsed
     * milliseconds; for example play at 1000 and first frame at 1350 leaves 350.
     */
    private var preloadTime: Long = -1
    private var videoDuration: Long = -1
    private val gifCoverLayer by lazy {
        requireViewById<SSImageView>(R.id.cover_image)
    }
    /**
     * Shared pool from VideoViewPoolManager for this context; play borrows a player from it and
     * destroy hands the player back.
     */
    private val imageLoader: VideoViewPool
    /**
     * Coroutine started by simplePreLoad; reset2 cancels it.
     */
    var preloadJob: Job? = null
    private val videoDownloadUtils: IVideoDownloadUtils = ServiceFactory.getService(VideoFacadeService::class.java)
        .downloadUtils

    /**
     * Non-null only after a play call that started playback and until the next destroy; play
     * builds a new player only while this is null.
     */
    var mediaView: TTMediaViewUsingBuzzVideo? = null

    /**
     * Guards simplePreLoad against starting a second download; bindCover clears it for each newly
     * bound video, and it becomes true only after the download call returns inside the coroutine.
     */
    private var isPreloading = false
    /**
     * Set by bindCover only when the video has a cover image; play, preload and configureVideoView
     * read it, so calling them first throws UninitializedPropertyAccessException.
     */
    lateinit var mVideoData: BuzzVideo
    var isVideoAttached = false

    init {
        // The inflated layout, cover included, is added before any player, and play inserts the
        // player at index 0, so the cover stays drawn on top.
        inflate(getContext(), R.layout.ie, this)
        if (GlobalState.debugMode || GlobalState.debugLabelEnabled) {
            findViewById<View>(R.id.debug_gif_label)?.visibility = View.VISIBLE
        }
        imageLoader = VideoViewPoolManager.getPool(context)
    }

    override fun onShow() {
        destroy()
    }

    override fun onHide() {
    }

    private var successCounter: Long = 0
    private var requestCounter: Long = 0

    override fun getRequestCount(): Long {
        return requestCounter
    }

    override fun getSuccessCount(): Long {
        return successCounter
    }

    fun setRequestCount(count: Long) {
        requestCounter = count
    }

    fun setSuccessCount(count: Long) {
        successCounter = count
    }

    private fun showCover(gifCoverLayer: SSImageView) {
        gifCoverLayer.visibility = View.VISIBLE
    }

    private fun hideCover(gifCoverLayer: SSImageView) {
        gifCoverLayer.visibility = View.INVISIBLE
    }

    override fun play(loopEnable: Boolean, playFinishListener: Observer<Any>?) {
        // An attached player only gets its looping and timing reset; a new one is borrowed from
        // the pool with configureVideoView as its setup step.
        if (mediaView == null) {
            showCover(gifCoverLayer)
            mediaView =
                imageLoader.obtain {
                    configureVideoView(it, loopEnable)
                }
            // a pooled view that is still attached is released and set up again
            if (mediaView?.parent != null) {
                mediaView?.let { releaseVideoView(it) }
                mediaView?.let { configureVideoView(it, loopEnable) }
            }
            // Registers the caller's listener for playback completion; addCallback drops a null
            // listener.
            mediaView?.addCallback(true, PlayerCallbackState.playCompleted, null, playFinishListener)
            val playerStarted = mediaView?.playVideo(mVideoData, position) ?: false
            // Only a started player is attached; on failure destroy returns it to the pool, shows
            // the cover and clears mediaView.
            if (playerStarted) {
                addView(mediaView, 0)
                isVideoAttached = true
            } else {
                destroy()
            }
            // Counted for every new player request, even a failed one, while the success count
            // rises only in the first-frame callback.
            setRequestCount(getRequestCount() + 1)
            getRequestCount()
        }
        mediaView?.setLooping(loopEnable)
        // Restarting the timer on every call means the next first frame is measured from this
        // call.
        durationRecorded = false
        preloadTime = System.currentTimeMillis()
    }

    override fun bindData(
        eventParamHelper: EventParamHelper,
        list: GalleryCoverDrawableList?,
        itemClickListener: OnClickListener,
        position: Int,
        cropToFill: Boolean,
        boostDecoding: Boolean
    ) {
        this.eventParamHelper = eventParamHelper
        this.clickListener = itemClickListener
        this.position = position
        this.cropToFill = cropToFill
    }

    override fun bindCover(s: String?, bzImage: BzImage, width: Int, height: Int, placeholder: Drawable?) {
        // Cleared so that the simplePreLoad below starts a download for the newly bound video.
        isPreloading = false
        val video = bzImage.video
        if (video != null) {
            // The video takes the cover's aspect ratio at the given width; nothing is bound when
            // the video or its cover is missing.
            video.width = width
            if (video.coverImage != null) {
                video.height = scaleHeight(video.coverImage!!, width)
                mVideoData = video
                loadCover(mVideoData.coverImage, height, width, placeholder, s)
                clickListener?.let {
                    // The position tag lets the shared click listener tell which gallery item was
                    // tapped.
                    gifCoverLayer.setTag(R.id.gallery_item_position, position)
                    gifCoverLayer.setOnClickListener(it)
                }
                mVideoData.simplePreLoad()
                // Any player left from the previous binding is released, so the next play starts a
                // fresh one.
                recycleMediaView()
            }
        }
    }

    override fun reset() {
        setRequestCount(0)
        setSuccessCount(0)
    }

    private fun recycleMediaView() {
        mediaView?.release2()
        destroy()
        mediaView = null
    }

    override fun destroy() {
        showCover(gifCoverLayer)
        // The pool receives releaseVideoView as the cleanup for the returned player; mediaView may
        // already be null here.
        imageLoader.release(mediaView, ::releaseVideoView)
        mediaView = null
    }

    override fun getPreloadDuration(): Long {
        // -1 means no first frame has been seen since the last play.
        return if (durationRecorded) this.preloadTime else -1
    }

    override fun getTotalDuration(): Long {
        return if (durationRecorded) this.videoDuration else -1
    }

    override fun preload() {
        mVideoData.simplePreLoad()
    }

    override fun reset2() {
        eventParamHelper = null
        clickListener = null
        gifCoverLayer.setOnClickListener(null)
        isVideoAttached = false
        setRequestCount(0)
        setSuccessCount(0)
        gifCoverLayer.setImageDrawable(null)
        videoDownloadUtils.clearDownloads()
        preloadJob?.cancel()
        // recycleMediaView also stops the player and unregisters it from EventBus before it goes
        // back to the pool.
        recycleMediaView()
        (parent as? ViewGroup)?.let {
            it.removeView(this)
        }
    }

    private fun BuzzVideo.simplePreLoad() {
        if (isPreloading) {
            return
        }
        // GlobalScope keeps the download running independently of this view; only preloadJob
        // cancels it.
        preloadJob = GlobalScope.launch {
            videoDownloadUtils.startDownload(context, cdnUrl, null)
            isPreloading = true
        }
    }

    private fun releaseVideoView(mediaView: TTMediaViewUsingBuzzVideo) {
        // Clears this item's playing flags, stops the player and detaches it from any parent
        // before the pool hands it out again.
        playStarted = false
        isVideoAttached = false
        mediaView.reset()
        mediaView.finish()
        (mediaView.parent as? ViewGroup)?.let {
            it.removeView(mediaView)
        }
    }

    private fun scaleHeight(coverImage: BzImage, width: Int): Int {
        // Scales the cover's aspect ratio to the target width, e.g. width 720 with a 1080x1920
        // cover gives 720/1080*1920 = 1280; a cover with a non-positive side gives 0.
        if (coverImage.width > 0 && coverImage.height > 0) {
            return (width.toFloat() / coverImage.width.toFloat() * coverImage.height.toFloat()).toInt()
        }
        return 0
    }

    /**
     * playImmediately receives play's loopEnable flag.
     */
    private fun configureVideoView(mediaView: TTMediaViewUsingBuzzVideo, playImmediately: Boolean) {
        mediaView.setupRecorder(mVideoData, mediaView.context, eventParamHelper)

        mediaView.setTag(R.id.gallery_item_position, position)
        // Taps on the player reach the same listener as taps on the cover, with the player view as
        // the source.
        mediaView.addCallback(true, PlayerCallbackState.viewClicked, null, Observer {
            clickListener?.onClick(mediaView)
        })
        mediaView.addCallback(true, PlayerCallbackState.firstFrameRendered, null, /**display-first-frame*/ Observer {
            setSuccessCount(getSuccessCount() + 1)
            getSuccessCount()
            // Only the first frame after play records timing: preloadTime turns from a start
            // timestamp into elapsed milliseconds, and the player's duration is stored.
            if (!durationRecorded) {
                preloadTime = System.currentTimeMillis() - preloadTime
                videoDuration = mediaView.getDuration().toLong()
                durationRecorded = true
            }
            hideCover(gifCoverLayer)
        })
        // A non-looping clip shows its cover again when it ends.
        if (!playImmediately) {
            mediaView.addCallback(true, PlayerCallbackState.playCompleted, null, Observer {
                showCover(gifCoverLayer)
            })
        }
    }

    private fun loadCover(
        coverImage: BzImage?, requestHeight: Int, requestWidth: Int, placeholder: Drawable?,
        listName: String?
    ) {
        coverImage?.let {
            gifCoverLayer.apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                var actualHeight = requestHeight
                // When the requested height over width exceeds the screen's width over height,
                // e.g. height 600 and width 400 against a 1080x2160 screen gives 1.5 > 0.5, the
                // cover switches to MATRIX scaling; in crop mode the height is always recomputed
                // from the cover's own ratio.
                if (cropToFill) {
                    val actualScreenHeight = DimenUtils.getScreenHeight(context)
                    if (requestHeight.toFloat() / requestWidth.toFloat() > DimenUtils.getScreenWidth(context).toFloat() /
                        actualScreenHeight
                    ) {
                        scaleType = ImageView.ScaleType.MATRIX
                    }
                    actualHeight = scaleHeight(coverImage, requestWidth)
                }
                ImageLoader.get().with(this).loadBzImage(coverImage).placeholder(placeholder)
                    .resize(requestWidth, actualHeight).into(this)
                showCover(this)
            }
        }
    }

}
