/*
 * Shows a feed video's cover with a play icon, a download button, a thin progress bar during
 * playback, and a replay-and-share panel after playback ends. It builds on the parent waiting
 * layer. createView looks up the child views and registers player observers. bind sizes the cover
 * and decides per article whether the download button shows. Player events then move the layer
 * between three states: waiting, where the icon row is visible; playing, where the second progress
 * bar is visible; and completed, where the share panel is visible. The completed flag is shared by
 * these paths and decides whether tapping the cover image starts playback.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.article.article.ShareBagFactory
import com.ss.android.application.article.share.ArticleActionHelper
import com.ss.android.application.article.share.ShareActionBuilder
import com.ss.android.application.article.share.base.ShareActionsSource
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.application.article.video.view.VideoTipLayout
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.toArticle
import com.ss.android.buzz.immersive.Layer.ImmersiveWaitingLayer
import com.ss.android.buzz.video.VideoArticleHolder
import com.ss.android.buzz.video.VideoCoreModel
import com.ss.android.buzz.view.BuzzVideoDownloadView
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.statistic.asyncevent.EventHelper
import com.bytedance.common.utility.Logger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticParamsBuilder
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.setViewVisible
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.toast.ToastUtils
import com.ss.android.uilib.util.DimenUtils
import com.ss.ttvideoframework.api.LayerEvent
import com.ss.ttvideoframework.event.PlayerConstants
import id.co.quavinia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * overlayMode turns on blur and picks the layout; inlineMode turns on the duration display; both
 * are also passed to the parent.
 */
open class BuzzVideoCoverLayer(private val overlayMode: Boolean, private val inlineMode: Boolean) : ImmersiveWaitingLayer(overlayMode, inlineMode) {

    /**
     * Visible only between render start and completion, reset, onShow or onEvent; progress holds a
     * 0–100 percent and secondaryProgress holds the buffer percent.
     */
    private var secondProgressBar: ProgressBar? = null

    private var downloadView: BuzzVideoDownloadView? = null

    private var replayLayout: VideoTipLayout? = null

    private var shareLayout: View? = null

    /**
     * Set by the first setupShareMenu call so the panel's views and listeners are built at most
     * once per layer, even though playComplete can fire many times.
     */
    private var shareInitialized = false

    private var waitingIconLayout: LinearLayout? = null

    var playIconView: SSImageView? = null
        private set

    /**
     * Starts true; onShow and onEvent set it true, while a play-icon tap or a non-looping
     * completion sets it false, and the cover-image tap only plays while it is true.
     */
    private var completed = true

    override fun isEnableBlur(): Boolean {
        return overlayMode
    }

    override fun isEnableDuration(): Boolean {
        return inlineMode
    }

    fun getLeftLayout(): LinearLayout? {
        return waitingIconLayout
    }

    /**
     * buildStoryShareItems fills this through update; shareItemClickListener reads its article, so
     * share taps do nothing until the share menu has been built.
     */
    private val lazyVideoHelper: VideoArticleHolder by lazy { VideoArticleHolder() }

    fun getCompletionLayout(): View? {
        return shareLayout
    }

    fun setCompleted(value: Boolean) {
        completed = value
    }

    fun isCompleted(): Boolean {
        return completed
    }

    fun isShareLayoutVisible(): Boolean {
        return shareLayout?.visibility == View.VISIBLE
    }

    override fun getLayoutId(): Int {
        // Blur mode and non-blur mode inflate different layouts, so child ids looked up in
        // createView must exist in both.
        return if (isEnableBlur()) {
            R.layout.wu
        } else {
            R.layout.wt
        }
    }

    override fun resetState() {
        // The second bar is hidden before the parent's reset runs.
        secondProgressBar?.visibility = View.GONE
        super.resetState()
    }

    fun hideAll() {
        waitingIconLayout?.visibility = View.GONE
        // onEvent sets this tag; once it is set, hideAll stops re-showing the parent's progress
        // bar, and nothing here clears it.
        if (progressBar?.tag != "ON_INVISIBLE") {
            progressBar?.visibility = View.VISIBLE
        }
        shareLayout?.visibility = View.GONE
    }

    override fun onShow() {
        // Returns the layer to the waiting state: icon row shown, share panel and both progress
        // bars hidden, retry layout shown.
        completed = true
        waitingIconLayout?.visibility = View.VISIBLE
        shareLayout?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        showRetryLayout()
        secondProgressBar?.visibility = View.GONE
        updateCoverVisibility(false)
    }

    /**
     * Returns null when there is no article or the bag's share switches disallow sharing;
     * otherwise it converts the article to a share model, feeds it to lazyVideoHelper, and asks
     * the share service for actions built from a bag with the single "facebook_story" entry.
     */
    private fun buildStoryShareItems(): MutableList<DetailActionCallback>? {
        val serviceProvider = ServiceFactory.getService(ShareActionsSource::class.java)
        val article = this.article ?: return null
        val articleShareModel = article.toArticle(BaseApplication.getAppContext(), null, false)
        articleShareModel.mActionControl = article.actionControl
        lazyVideoHelper.update(article, articleShareModel)
        articleShareModel.shareType = ShareType.ARTICLE
        articleShareModel.shareModel = article
        val shareActionsBag = ShareBagFactory.create(articleShareModel, arrayOf("facebook_story"))
        return if (shareActionsBag.shareSwitches.resolveEnableShare()) serviceProvider.getActions(shareActionsBag).toMutableList() else null
    }

    /**
     * Download is offered only when the action control allows it and the item
     * either enables share download or belongs to the current user.
     * */
    open fun shouldShowDownload(): Boolean {
        // Any null along the article or action-control chain makes the first test false, so an
        // item with no article never shows the download button.
        return article?.actionControl?.resolveEnableSave() == true && (
            article?.enableVideoShareDownload == true ||
                article?.user?.userId == SpipeData.instance().userId
            )
    }

    /**
     * The event's contents are not read: any event stops the player, returns the layer to the
     * waiting state and tags the progress bar so hideAll keeps it hidden.
     */
    override fun onEvent(event: LayerEvent?) {
        waitingIconLayout?.visibility = View.VISIBLE
        progressBar?.tag = "ON_INVISIBLE"
        progressBar?.visibility = View.GONE
        showRetryLayout()
        secondProgressBar?.visibility = View.GONE
        completed = true
        playerControl.stop()
        updateCoverVisibility(false)
    }

    private fun setupShareMenu(context: Context) {
        val ctx = context
        val shareLayout = this.shareLayout
        // Does nothing when the layout has no share panel or the panel was already built.
        if (shareLayout != null && !shareInitialized) {
            val v = shareLayout
            shareInitialized = true
            replayLayout = v.findViewById<View>(R.id.share_layout_replay) as? VideoTipLayout
            replayLayout?.initLayout()
            replayLayout?.setOnClickListener {
                completionCallback?.invoke()
            }
            val shareContainer = shareLayout?.findViewById<View>(R.id.share_layout_container) as? LinearLayout
            var items = buildStoryShareItems()
            // With no share actions, the container and title are hidden; otherwise both follow the
            // action control's share permission.
            if (items == null) {
                shareContainer?.visibility = View.GONE
                shareLayout?.findViewById<View>(R.id.share_layout_title)?.visibility = View.GONE
            } else {
                if (shareContainer != null) {
                    val isDebug = article?.actionControl?.resolveEnableShare() == true
                    shareContainer.setViewVisible(isDebug)
                }
                shareLayout?.findViewById<View>(R.id.share_layout_title)?.let { shareTitle ->
                    shareTitle.setViewVisible(article?.actionControl?.resolveEnableShare() == true)
                }
                shareContainer?.removeAllViews()
                // The list is capped at four before one more action is appended, so at most five
                // buttons appear; six actions become four plus the appended one.
                if (items.size > 4) {
                    items = items.subList(0, 4)
                }
                // An empty list hides the panel's share area and returns without retrying later,
                // because shareInitialized is already true.
                if (items.isEmpty()) {
                    shareContainer?.visibility = View.GONE
                    shareLayout?.findViewById<View>(R.id.share_layout_title)?.visibility = View.GONE
                    return
                }
                val size = 24
                val outerSize = 48
                val iconSize = outerSize
                // Each button is a square of outerSize dp on both sides, with 8 dp margins left
                // and right; at a density of 2 that is 96 px with 16 px margins.
                val iconPadding = DimenUtils.dpToPx(ctx, outerSize).toInt()
                val outerMargin = DimenUtils.dpToPx(ctx, 8).toInt()
                // 7 is the system "more" share action (SYSTEM_MORE)
                items.add(ShareActionBuilder.create(7))
                items.forEach { item ->
                    val itemView = ctx.createShareItemView(item, size, iconSize)
                    val layoutParams = LinearLayout.LayoutParams(iconPadding, iconPadding).apply {
                        leftMargin = outerMargin
                        rightMargin = outerMargin
                    }
                    shareContainer?.addView(itemView, layoutParams)
                }
            }
        }
    }

    /**
     * Child views must be assigned before the observers below fire, because those observers read
     * the fields and do nothing while they are null.
     */
    override fun createView(context: Context): View? {

        super.createView(context)
        layerName = "MainFeedWaitingLayer"
        this@BuzzVideoCoverLayer.waitingIconLayout = rootLayout?.findViewById(R.id.waiting_icon_ll)
        waitingIconLayout?.visibility = View.VISIBLE
        this@BuzzVideoCoverLayer.shareLayout = rootLayout?.findViewById(R.id.share_layout)
        shareLayout?.visibility = View.GONE
        // The panel consumes every touch so that taps on it never reach the cover image or other
        // views beneath it.
        shareLayout?.setOnTouchListener { _, _ -> true }
        this@BuzzVideoCoverLayer.downloadView = this@BuzzVideoCoverLayer.rootLayout?.findViewById(R.id.download)
        downloadView?.setOnClickListener {
            // When offline, only a toast is shown; when online, the contract is told the download
            // position and the button immediately shows a 0 progress downloading state.
            if (NetworkUtils.isNetworkAvailable(context)) {
                mediaContract?.onPositionChanged(VideoCoreModel.Position.BuzzCoverDownload)
                onDownloadStatusChanged(BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING, 0)
            } else {
                ToastUtils.show(context.getString(R.string.i4), Toast.LENGTH_SHORT)
            }
        }
        this@BuzzVideoCoverLayer.playIconView = rootLayout?.findViewById(R.id.play_icon)
        // Clears completed first, then plays only if an article is bound and a completion callback
        // exists; onPlayClicked runs before play.
        playIconView?.setOnClickListener {
            setCompleted(false)
            if (article != null) {
                onPlayClicked()
                completionCallback?.let { callback ->
                    mediaContract?.play("icon", callback)
                }
            }
        }
        bgImage?.setOnClickListener {
            if (isCompleted()) {
                onPlayClicked()
                completionCallback?.let { callback ->
                    mediaContract?.play("image", callback)
                }
            }
        }
        // On the first rendered frame, the icon row and share panel are hidden, rotation to full
        // screen is allowed and the second bar is shown.
        registerObserver(PlayerConstants.renderStart()) {
            getLeftLayout()?.visibility = View.GONE
            getCompletionLayout()?.visibility = View.GONE
            mediaViewTool.setRotateToFullScreenEnable(true)
            secondProgressBar?.visibility = View.VISIBLE
        }
        registerObserver(PlayerConstants.playComplete()) {
            // Looping playback never reaches the completed state; otherwise the share panel is
            // built on first use and shown, and rotation to full screen is turned off.
            if (!playerControl.getLooping()) {
                setupShareMenu(context)
                getCompletionLayout()?.visibility = View.VISIBLE
                mediaViewTool.setRotateToFullScreenEnable(false)
                setCompleted(false)
                secondProgressBar?.visibility = View.GONE
            }
        }
        this@BuzzVideoCoverLayer.secondProgressBar = rootLayout?.findViewById(R.id.second_progessbar)
        // Both values are truncated to Int, then divided as floats; a current value of 30000 with
        // a total of 120000 gives 0.25 × 100, so progress is 25.
        registerObserver(PlayerConstants.progressUpdate()) { event ->
            // event carries (current, total)
            val pair = event as? Pair<*, *>
            if (pair != null) {
                secondProgressBar?.progress =
                    ((pair.first as Number).toInt().toFloat() / (pair.second as Number).toInt() * 100).toInt()
            }
        }
        registerObserver(PlayerConstants.bufferUpdate()) { event ->
            val percent = event as? Int
            if (percent != null) {
                secondProgressBar?.secondaryProgress = percent
            }
        }
        // Child views are reached through rootLayout, which super.createView set up, so this must
        // run after the super call.
        return null
    }

    override fun bind(
        mArticle: ArticleModel,
        videoWidth: Int,
        videoHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        fullPX: Int,
        halfPX: Int,
        attachToParallelLayer: Boolean,
        follow: Boolean
    ) {

        // Match the cover image height to the view height
        (bgImage as? ImageView)?.layoutParams?.height = viewHeight
        // The cover height is set to the view height before super.bind runs.
        bgImage?.requestLayout()

        super.bind(mArticle, videoWidth, videoHeight, viewWidth, viewHeight, fullPX, halfPX, attachToParallelLayer, follow)
        waitingIconLayout?.visibility = View.VISIBLE
        leftBlurView?.visibility = View.GONE
        rightBlurView?.visibility = View.GONE
        secondProgressBar?.visibility = View.GONE
        // Download visibility is worked out again on every bind, so a recycled layer follows the
        // new article.
        when {
            shouldShowDownload() -> downloadView?.visibility = View.VISIBLE
            else -> downloadView?.visibility = View.GONE
        }
    }

    override fun onDownloadStatusChanged(status: BuzzVideoDownloadView.DOWNLOADSTAUTS, progress: Int) {
        // Posts the update onto the UI dispatcher, so callers on other threads can report status
        // and progress.
        CoroutineScope(ThreadPools.uiDispatcher()).launch {
            Logger.d("DAYLIGHT", "waiting:update-$status-$progress")
            // Does nothing when the layout has no download view.
            downloadView?.run {
                when (status) {
                    BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOAD -> {
                        setDownloadState()
                    }

                    BuzzVideoDownloadView.DOWNLOADSTAUTS.DOWNLOADING -> {
                        showProgress(progress)
                    }

                    BuzzVideoDownloadView.DOWNLOADSTAUTS.COMPLETE -> {
                        setCompleteState()
                    }

                    BuzzVideoDownloadView.DOWNLOADSTAUTS.ERROR -> {
                        setErrorState()
                    }

                    BuzzVideoDownloadView.DOWNLOADSTAUTS.CANCEL -> {
                        setCancelState()
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * shareIconPadding is the inner icon size and afterPadding is the button size; with 24 and 48,
     * each side gets (48 − 24) / 2 = 12 dp of padding.
     */
    private fun Context.createShareItemView(
        it: DetailActionCallback,
        shareIconPadding: Int,
        afterPadding: Int
    ): View {
        val itemView = IconFontImageView(this)
        // An item with action id 8, or one with no icon resource, gets no padding, no image and no
        // background, but it is still tagged and clickable.
        if (it.actionId != 8) {
            if (it.iconDrawableResId > 0) {
                val padding = DimenUtils.dpToPx(itemView.context, (afterPadding - shareIconPadding) / 2).toInt()
                itemView.setPadding(padding, padding, padding, padding)
                val loadingDrawable = VectorDrawableCompat.create(resources, it.iconDrawableResId, null)
                ImageLoader.get()
                    .with(itemView)
                    .load(it.iconUrl)
                    .centerInside()
                    .placeholder(loadingDrawable)
                    .into(itemView)
                itemView.setBackgroundResource(it.backgroundRes)
            }
        }
        itemView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The action is stored as the tag so the shared click listener can read it back.
        itemView.tag = it
        itemView.setOnClickListener(shareItemClickListener)
        return itemView
    }

    /**
     * Needs a DetailActionCallback tag, an article in lazyVideoHelper and an AbsActivity context;
     * it then fills the event params from the article and hands the action id to an
     * ArticleActionHelper.
     */
    private val shareItemClickListener = View.OnClickListener {
        if (it.tag is DetailActionCallback) {
            if (lazyVideoHelper.article != null) {
                if (context != null && context as? AbsActivity != null) {
                    (context as? AbsActivity)?.run {
                        val paramHelper = EventParamHelper(
                            this@BuzzVideoCoverLayer.mEventParamHelper,
                            this@BuzzVideoCoverLayer.javaClass.name
                        )
                        val article = lazyVideoHelper.article
                        StatisticParamsBuilder.fillArticleParams(paramHelper, article)
                        val share = ArticleActionHelper(this, paramHelper, 201)
                        share.setArticle(lazyVideoHelper.article)
                        share.setFollowSource(lazyVideoHelper.article?.mExtJson)
                        val detailActionCallback = it.tag as? DetailActionCallback
                        if (detailActionCallback != null) {
                            share.setShareSection(lazyVideoHelper.article, detailActionCallback.actionId, EventHelper.EventTypeAliases.ACTION_9)
                        }
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses; both the play icon and the cover image call it right before asking the
     * contract to play.
     */
    open fun onPlayClicked() {
    }
}
