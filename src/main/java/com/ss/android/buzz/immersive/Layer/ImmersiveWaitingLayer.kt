/*
 * Shows what an immersive video displays while it waits for or fails to play: a cover image, a
 * circular progress indicator, a duration label, a retry panel and two blurred side strips.
 * createView must run before bind, because it builds these views and registers the player
 * observers that bind's reset and cover loading depend on. Player events drive the rest: playing
 * fades the cover out and reveals the strips, stalled shows the progress bar after a delay, and
 * errors either refetch the play URLs once or show the retry panel. The progress bar's tag holds
 * the playback state that the delayed stall check reads.
 */
package com.ss.android.buzz.immersive.Layer

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.video.utils.VideoUtils
import com.ss.android.application.article.video.view.VideoTipLayout
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.config.ImageCloudConfig
import com.ss.android.buzz.section.mediacover.IBuzzVideoMediaContract
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.buzz.util.debug.ImageTranslator
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.buzz.event.send
import com.ss.android.buzz.immersive.event.PlayVideoWithLocalUriEvent
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.callback.BitmapLoadCallback
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.CircularProgressView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.util.BlurUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.ErrorReporter
import com.ss.ttvideoframework.event.PlayerConstants
import com.ss.ttvideoframework.api.a.BaseVideoLayer
import com.ss.ttvideoframework.util.TimeFormatUtils
import id.co.quavinia.R
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 图集态和加载态的layer
 */
open class ImmersiveWaitingLayer(open val enableBlur: Boolean = true, open val enableDuration: Boolean = true) : BaseVideoLayer() {
    override var layerName: String = "WaitingLayer"
    var rootLayout: RelativeLayout? = null
        private set
    var context: Context? = null
        private set
    lateinit var mEventParamHelper: EventParamHelper
        private set

    /**
     * 封面图
     */
    private var coverView: View? = null
    var bgImage: SSImageView? = null
        private set
    /**
     * Holds the uri sent to the image translator, so that onRelease can cancel a translation still
     * in progress; it stays empty while translation is off.
     */
    private var pendingUrl: String = ""

    /**
     * 视频加载状态
     */
    var progressBar: CircularProgressView? = null
        private set

    /**
     * 视频时长
     */
    var totalDuration: TextView? = null
        private set

    /**
     * 加载视频异常后显示 重试按钮
     */
    private var retryLayoutBg: LinearLayout? = null
    private var errorRetry: VideoTipLayout? = null

    var titleView: SSTextView? = null
    /**
     * The running edge-blur coroutine; resetState and onRelease cancel it so a late result cannot
     * paint strips from an earlier cover.
     */
    private var blurJob: Job? = null
    var leftBlurView: ImageView? = null
        private set
    var rightBlurView: ImageView? = null
        private set

    var mediaContract: IBuzzVideoMediaContract.VideoPresenter? = null

    var completionCallback: (() -> Unit)? = null

    open val loading: Boolean = false

    open fun isLoading(): Boolean = loading

    open fun isEnableBlur(): Boolean = enableBlur

    open fun isEnableDuration(): Boolean = enableDuration

    fun setCoverView(view: View?) {
        coverView = view
    }

    /**
     * The cover is shown only when titleView exists, has non-empty text and showCover is true; in
     * every other case it is hidden.
     */
    fun updateCoverVisibility(showCover: Boolean) {
        val hasTitle = titleView != null && !titleView?.text.isNullOrEmpty()
        if (hasTitle) {
            coverView.setViewVisible(showCover)
        } else {
            coverView.setViewVisible(false)
        }
    }

    /**
     * Cancels any running fade before it forces alpha and visibility back, so these values win
     * over whatever the cancelled fade's listener set.
     */
    fun resetBgImage() {
        bgImage?.apply {
            animate().cancel()
            alpha = 1f
            visibility = View.VISIBLE
        }
    }

    /**
     * Without animation the image is hidden at once; with it, alpha fades to 0 over 400 ms and the
     * view becomes GONE when the fade ends, while a cancelled fade puts alpha back to 1.
     */
    fun hideCoverImage(withAnimation: Boolean = false) {
        bgImage?.let {
            if (!withAnimation) {
                it.visibility = View.GONE
            } else {
                it.animate().alpha(0f).setDuration(400L).setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        it.alpha = 1f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        it.visibility = View.GONE
                    }
                }).start()
            }
        }
    }

    /**
     * 重新创建当前布局
     */
    override fun createView(context: Context): View? {
        this.context = context
        // LayoutInflater.inflate with a non-null root attaches the layout to that root and returns
        // the root, so rootLayout is the media view root itself when it is a RelativeLayout, and
        // null otherwise.
        rootLayout = LayoutInflater.from(context).inflate(getLayoutId(), mediaViewTool.getMediaViewRootLayout()) as? RelativeLayout
        bgImage = rootLayout?.findViewById(R.id.bg_image)
        retryLayoutBg = rootLayout?.findViewById(R.id.retry_layout_bg)
        errorRetry = rootLayout?.findViewById(R.id.error_retry)
        bgImage?.setImageDrawable(ColorDrawable(Color.BLACK))
        progressBar = rootLayout?.findViewById(R.id.progress_bar)

        totalDuration = rootLayout?.findViewById(R.id.total_duration)

        hideCoverImage()

        // On playback start the tag change makes any pending stall check do nothing; the cover
        // fades out and the blur strips, sized by a finished blur task, become visible.
        registerObserver(PlayerConstants.playingEvent()) {
            progressBar?.tag = "ON_PLAYING"
            progressBar?.visibility = View.GONE
            hideCoverImage(true)
            if (isDurationHiddenOnPlay()) {
                totalDuration?.visibility = View.GONE
            }
            leftBlurView?.visibility = View.VISIBLE
            rightBlurView?.visibility = View.VISIBLE
            sendPlayWithLocalUriEvent(true)
        }
        registerObserver(ImmersiveLayerEvents.blackBackgroundEvent()) {
            mediaViewTool.setVideoBackGroudDrawable(ColorDrawable(Color.BLACK))
        }
        registerObserver(ImmersiveLayerEvents.clearBackgroundEvent()){
            mediaViewTool.setVideoBackGroudDrawable(null)
        }
        // The progress bar appears only if the tag still reads ON_STALLED one second later; a
        // playing or playable event in between rewrites the tag, so short stalls never show it.
        registerObserver(PlayerConstants.stalledEvent()) {
            progressBar?.tag = "ON_STALLED"
            progressBar?.postDelayed({
                if (progressBar?.tag == "ON_STALLED" && progressBar?.tag != "ON_INVISIBLE") {
                    progressBar?.visibility = View.VISIBLE
                }
            }, 1000)
        }
        registerObserver(PlayerConstants.playableEvent()) {
            progressBar?.tag = "ON_PLAYABLE"
            progressBar?.visibility = View.GONE
        }

        // Engine errors go to playerControl.onError2, and a Kotlin Error's message is stored as a
        // stat pair and reported for local-file playback, with "empty_message" when it has none.
        registerObserver(PlayerConstants.errorEvent()) { obj ->
            (obj as? com.ss.ttvideoengine.utils.Error)?.let {
                playerControl.onError2(it)
            }
            if (obj is Error) {
                val errorKey = PlayerConstants.errorEvent().toString()
                val errorValue = obj.message ?: "empty_message"

                playerControl.setStatPair(errorKey, errorValue)
                sendPlayWithLocalUriEvent(false, obj.message)
            }

            // The first error refetches the play URLs and clears the first-time flag right away,
            // so any later error, including one raised while the refetch is still running, goes to
            // the retry panel.
            if (mediaViewTool.isFirstTimeEngineError()) {
                refreshPlayUrl()
                mediaViewTool.setFirstTimeEngineError(false)
            } else {
                playerControl.setSeekPosition(2)
                showRetryLayout()
            }
        }

        // Both strips start at 0x0 size and are inserted at index 0 so they sit behind the layer's
        // other children; ALIGN_PARENT_LEFT and ALIGN_PARENT_RIGHT pin them to the two edges.
        leftBlurView = ImageView(context)
        leftBlurView?.setImageResource(R.color.immersive_blur_placeholder)
        val leftParams = RelativeLayout.LayoutParams(0, 0)
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        rootLayout?.addView(leftBlurView, 0, leftParams)

        rightBlurView = ImageView(context)
        rightBlurView?.setImageResource(R.color.immersive_blur_placeholder)
        val rightParams = RelativeLayout.LayoutParams(0, 0)
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        rootLayout?.addView(rightBlurView, 0, rightParams)

        // Tapping retry hides the panel and sends the replay event.
        errorRetry?.setRetryData(this::retryVideo)

        retryLayoutBg?.visibility = View.GONE
        return null
    }

    open fun getLayoutId(): Int {
        return R.layout.layer_immersive_waiting
    }

    open fun onShow() {
    }

    open fun onHide() {

    }

    /**
     * article is set before resetState because resetState reads it to decide whether the duration
     * label stays visible; screenWidth and leftPadding are accepted to match initMyself's
     * parameter list.
     */
    open fun bind(mArticle: ArticleModel, srcWidth: Int, srcHeight: Int, actualWidth: Int, actualHeight: Int, screenWidth: Int, leftPadding: Int, needBlur: Boolean = false, showDetail: Boolean = false) {
        article = mArticle
        resetState()
        // The label shows only when durations are enabled and the duration is positive; the value
        // is multiplied by 1000 before formatting, so 75 is passed as 75000.
        if (enableDuration && (mArticle.video?.duration ?: 0) > 0) {
            mArticle.video?.duration?.let {
                totalDuration?.text = TimeFormatUtils.formatDuration(it * 1000)
            }
            totalDuration?.visibility = View.VISIBLE
            bindCoverImage(mArticle, srcWidth, srcHeight, actualWidth, actualHeight, needBlur, showDetail)

        } else {
            // With no duration to show, the label is hidden only when the subclass hides it on
            // play.
            if (isDurationHiddenOnPlay()) {
                totalDuration?.visibility = View.GONE
            }
            bindCoverImage(mArticle, srcWidth, srcHeight, actualWidth, actualHeight, needBlur, showDetail)
        }

    }

    // bind under the name the immersive card calls
    fun initMyself(mArticle: ArticleModel, srcWidth: Int, srcHeight: Int, actualWidth: Int, actualHeight: Int, screenWidth: Int, leftPadding: Int, needBlur: Boolean = false, showDetail: Boolean = false) =
        bind(mArticle, srcWidth, srcHeight, actualWidth, actualHeight, screenWidth, leftPadding, needBlur, showDetail)

    /**
     * The article last passed to bind; refreshPlayUrl, resetState and the local-file report all
     * read it.
     */
    var article: ArticleModel? = null

    /**
     * 播放地址为本地文件时上报播放结果
     */
    private fun sendPlayWithLocalUriEvent(isSuccess: Boolean, errorMsg: String? = null) {
        article?.let { a ->
            a.video?.let { video ->
                video.localUri?.let { localUri ->
                    if (playerControl.getDirectURL() == localUri) {
                        PlayVideoWithLocalUriEvent(a.groupId.toString(), if (isSuccess) 1 else 0, errorMsg).send()
                    }
                }
            }
        }
    }

    open fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        this.mEventParamHelper = eventParamHelper
    }

    open fun onDownloadStatusChanged(status: BuzzVideoDownloadView.DOWNLOADSTAUTS, msg: Int) {

    }

    private var debugCallback: ImageTranslator.Callback? = null

    /**
     * Cancels the blur job and any pending translation and drops the translation callback; any
     * exception raised here is reported instead of thrown.
     */
    override fun onRelease(context: Context) {
        try {
            blurJob?.cancel()
            if (pendingUrl.isNotBlank()) ImageTranslator.cancel(pendingUrl)
            debugCallback = null
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    /**
     * Returns the layer to its waiting look for a new bind: the ON_WAITING tag cancels the effect
     * of any pending stall check, and the strips shrink back to 0x0 so an earlier article's blur
     * cannot show before a new one is computed.
     */
    open fun resetState() {
        blurJob?.cancel()
        resetBgImage()
        if (enableDuration && (article?.video?.duration ?: 0) > 0) {
            totalDuration?.visibility = View.VISIBLE
        }
        progressBar?.tag = "ON_WAITING"
        progressBar?.visibility = View.GONE
        retryLayoutBg?.visibility = View.GONE
        leftBlurView?.visibility = View.GONE
        rightBlurView?.visibility = View.GONE
        leftBlurView?.apply { layoutParams?.width = 0; layoutParams?.height = 0; requestLayout() }
        rightBlurView?.apply { layoutParams?.width = 0; layoutParams?.height = 0; requestLayout() }
    }

    /**
     * The progress bar is hidden together so that the spinner and the retry panel never appear at
     * the same time.
     */
    protected fun showRetryLayout() {
        progressBar?.visibility = View.GONE
        retryLayoutBg?.visibility = View.VISIBLE
    }

    /**
     * 隐藏重试布局并重新播放
     */
    private fun retryVideo() {
        retryLayoutBg?.visibility = View.GONE
        sendLiveEvent(PlayerConstants.replayEvent())
    }

    /**
     * 刷新播放链接
     */
    private fun refreshPlayUrl() {
        // Fetching runs on the IO pool and the result is written into video.urlList before
        // switching to the main thread to signal the player.
        val coroutineScope = CoroutineScope(ThreadPools.io())
        coroutineScope.launch {
            val data = article ?: return@launch
            val video = data.video ?: return@launch
            val videoUrlList = VideoUtils.fetchVideoUrls(video.id)
            video.urlList = videoUrlList

            withContext(ThreadPools.main()) {
                val urlList = video.urlList
                // Only a non-null empty list counts as a failure and is sent back as an error
                // event; a null or non-empty list triggers a replay.
                if (urlList != null && urlList.isEmpty()) {
                    sendLiveEvent(PlayerConstants.errorEvent(), Error("regeturl:play_url_empty"))
                } else {
                    sendLiveEvent(PlayerConstants.replayEvent())
                }
            }
        }
    }

    /**
     * In detail mode the first gallery image is fitted whole into the view; when that gives no
     * url, the large cover is used and the middle cover is the fallback, with url and uri chosen
     * separately.
     */
    private fun bindCoverImage(buzzVideoCoverModel: ArticleModel, srcWidth: Int, srcHeight: Int, actualWidth: Int, actualHeight: Int, needBlur: Boolean, showDetail: Boolean) {
        var url: String? = null
        var uri: String? = null
        if (showDetail) {
            bgImage?.scaleType = ImageView.ScaleType.FIT_CENTER
            val mediaItem = DimensionUtils.getOrNull(buzzVideoCoverModel.galleryList, 0)
            url = mediaItem?.image?.getFirstUrl()
            uri = mediaItem?.image?.uri
        }
        if (url.isNullOrEmpty()) {
            url = buzzVideoCoverModel.largeCoverUrl?.getFirstUrl()
                ?: buzzVideoCoverModel.middleCoverUrl?.getFirstUrl()
            uri = buzzVideoCoverModel.largeCoverUrl?.uri
                ?: buzzVideoCoverModel.middleCoverUrl?.uri
        }

        // Without both a url and a uri, no cover is loaded and bgImage is reset to the black
        // drawable.
        if (url == null || uri == null) {
            bgImage?.setImageDrawable(ColorDrawable(Color.BLACK))
            return
        }

        loadCoverWithGlide(buzzVideoCoverModel, srcWidth, srcHeight, actualWidth, actualHeight, url, uri, needBlur)

        // 图片调试工具开启时，加载翻译后的封面
        if (ServiceFactory.getService(LegacyTopicSettings::class.java).isImageTranslateEnabled()) {
            pendingUrl = uri
            debugCallback = object : ImageTranslator.Callback {
                override fun onSuccess(resultUrl: String, resultUri: String) {
                    // A translated result is applied only when resultUri is exactly six characters
                    // longer than the original uri; otherwise it is ignored and the normal cover
                    // stays.
                    if (uri.length != resultUri.length - 6) {
                        return
                    }
                    loadCoverWithGlide(buzzVideoCoverModel, srcWidth, srcHeight, actualWidth, actualHeight, resultUrl, resultUri, needBlur)
                }

                override fun onFailed(errorMessage: String) {
                }
            }
            debugCallback?.let {
                ImageTranslator.translate(uri, url, buzzVideoCoverModel.language.orEmpty(), it)
            }
        }
    }

    private fun loadCoverWithGlide(buzzVideoCoverModel: ArticleModel, srcWidth: Int, srcHeight: Int, actualWidth: Int, actualHeight: Int, url: String, uri: String, needBlur: Boolean) {
        // Nothing loads until createView has stored a context.
        context?.let { mContext ->
            val extraParams = mutableMapOf<String, String>()
            extraParams["group_id"] = "" + buzzVideoCoverModel.groupId
            extraParams["enter_from"] = "click_immersive_viewer"


            val currentRequestInfo = ImageLoader.getInstance().with(mContext)
                .asBitmap()
                .load(ImageUrlList(listOf(url), uri))
                .listener(object : BitmapLoadCallback {
                    override fun onLoadSuccess(resource: Bitmap, fromMem: Boolean, requestInfo: ImageRequestInfo?) {
                        // Blur runs only after a successful bitmap load and only when the caller
                        // asked for it; a failed load leaves the strips at 0x0 size.
                        if (needBlur) {
                            startBlurTask(srcWidth, srcHeight, actualWidth, actualHeight, resource)
                        }
                    }

                    override fun onLoadFailed(fromMem: Boolean, requestInfo: ImageRequestInfo?) {
                    }
                })
            // The placeholder is looked up by the group id and the large cover's original uri, and
            // it is only set when the cloud config enables placeholders.
            if (ImageCloudConfig.isPlaceholderEnabled()) {
                currentRequestInfo.placeholder(ImageDrawableHelper.getImageDrawable("${buzzVideoCoverModel.groupId}_${buzzVideoCoverModel.largeCoverUrl?.originalUri}", buzzVideoCoverModel.largeCoverUrl))
            }
            currentRequestInfo.into(bgImage)
        }
    }

    /**
     * Fills the gap on each side of a portrait video shown scaled to actualHeight, using blurred
     * edge slices of the cover.
     */
    private fun startBlurTask(srcWidth: Int, srcHeight: Int, actualWidth: Int, actualHeight: Int, bitmap: Bitmap) {
        // 只对竖图两侧做模糊填充
        if (srcWidth >= srcHeight) return
        // Example: a 720x1280 source at actualHeight 1920 is 1080 wide, so on a 1440-wide view
        // blurWidth is ceil(360 / 2) = 180; on a 1080-wide view it is 0 and the method returns.
        val width = (srcWidth.toFloat() / srcHeight.toFloat() * actualHeight)
        val blurWidth = ceil((actualWidth - width) / 2).toInt()
        if (blurWidth <= 0) return
        // The slices are cut and blurred off the main thread, and the views are only updated on
        // the main dispatcher; any exception from cropping or blurring is printed and leaves the
        // strips unchanged.
        blurJob = GlobalScope.launch(ThreadPools.calcDispatcher()) {
            try {
                val leftBitmap = BlurUtils.blur(Bitmap.createBitmap(bitmap, 0, 0, blurWidth, bitmap.height), 8, 0.06f)
                val rightBitmap = BlurUtils.blur(Bitmap.createBitmap(bitmap, bitmap.width - blurWidth, 0, blurWidth, bitmap.height), 8, 0.06f)
                launch(ThreadPools.main()) {
                    leftBlurView?.let {
                        it.background = BitmapDrawable(it.resources, leftBitmap)
                        // The strips are resized here but stay hidden until the playing event
                        // makes them visible.
                        it.layoutParams.width = blurWidth
                        it.layoutParams.height = actualHeight
                        it.requestLayout()
                    }
                    rightBlurView?.let {
                        it.background = BitmapDrawable(it.resources, rightBitmap)
                        it.layoutParams.width = blurWidth
                        it.layoutParams.height = actualHeight
                        it.requestLayout()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 开始播放时是否隐藏时长
     */
    open fun isDurationHiddenOnPlay(): Boolean {
        return true
    }
}
