/*
 * Shows a feed item's media cover as a grid of tiles inside the inflated container
 * feed_item_cover, and plays still-image sequences or animated images in those tiles. bindModel
 * picks a source: prepared drawables, the media items or the image list. layoutImages or
 * setGalleryCoverWithDrawable then returns the old tiles to the pool, chooses tile sizes by count,
 * and adds the new tiles through bindCoverItem. Playback state is held in drawableArray or
 * gifController plus playPosition. Lifecycle callbacks start, pause, seek or release that state.
 * The presenter must be set before any binding, because every binding path reads it.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.feed.gif.GalleryCoverDrawableList
import com.ss.android.buzz.feed.gif.GifPlayer
import com.ss.android.buzz.feed.gif.PlayControlFactory
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.feed.lifecycle.IRecycleViewItemStateObserver
import com.ss.android.buzz.feed.lifecycle.NormalLifecycleOwner
import com.ss.android.buzz.section.mediacover.CoverContract
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.buzz.section.mediacover.sizing.SizeCalculatorHolder
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.buzz.util.VisibilityListener
import com.ss.android.buzz.util.debug.ImageTranslator
import com.ss.android.buzz.util.extensions.isUrlExpire
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.framework.page.ActivityLiveness
import id.co.quavinia.R
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.gl.view.*

class BuzzGalleryCoverView @JvmOverloads constructor(context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, set, defStyleAttr), CoverContract.CoverView, LayoutContainer {
    // Set by setPresenter. bindModel, tile clicks, onResumed and tile binding all read it, so
    // calling them first throws Kotlin's uninitialized-property exception.
    private lateinit var presenter: CoverContract.CoverPresenter
    var attrs: AttributeSet? = set
    private var coverWidth: Int = 0
    private lateinit var mLocale: Locale
    private var hasSuperTopic: Boolean = false

    private var hasVideo: Boolean = false
    // Still-image cover sequence handed to every tile through bindData. layoutImages replaces it
    // when the cover is not playable, and onDestroyed releases and clears it.
    var drawableArray: GalleryCoverDrawableList? = null
    // True only when the model reports coverReady and no image has an expired video URL. It
    // decides whether gif images become video tiles and whether layoutImages builds a player or a
    // drawable list.
    private var playable: Boolean = false
    // Animated-image player, created in layoutImages only when playable is true. Video tiles
    // register with it by index through handleFrameEvent.
    private var gifController: GifPlayer? = null
    private var translationListener: ImageTranslator.TranslationListener? = null
    val itemPool: ViewPool
    private var playPosition = -1 // 记录当前需要播动图的位置索引，便于动图滚出屏幕后恢复继续播放
    // Holds the originalUri of the last tile sent for translation, so onItemDetached can cancel
    // that request.
    private var imageId: String = ""
    // Taken from the item's language in bindModel, passed to each translation request and cleared
    // on detach.
    private var contentId = ""

    private var itemClickListener: OnClickListener? = null

    companion object {
        private val SPACING_LARGE: Int = DimenUtils.dpToPx(16).toInt()
        private val SPACING_MEDIUM: Int = DimenUtils.dpToPx(12).toInt()
        private val SPACING_SMALL: Int = DimenUtils.dpToPx(2).toInt()
    }

    init {
        // The pool is taken before the layout is inflated. Tiles are obtained from it in
        // bindCoverItem and returned to it in recycleChildren.
        itemPool = ViewPoolManager.getPool(context)
        inflateLayout(context)
        // All tiles share this listener. It reads the tile position from the gallery_item_position
        // tag, where a missing tag gives -1, and stores it so that startPlayback later resumes
        // there. It then forwards the click to the presenter and pauses the animated player.
        itemClickListener = OnClickListener { v ->
            if (v != null) {
                val pos = (v.getTag(R.id.gallery_item_position) as? Int) ?: -1
                playPosition = pos
                presenter.onItemBound(v, pos)
                gifController?.pause(true) // 点击后停止大图先
            }
        }
    }

    override val containerView: View
        get() = this

    fun getRootViewGroup(): ViewGroup = this

    override fun getCtx(): Context {
        return context
    }

    override fun setPresenter(p: CoverContract.CoverPresenter) {
        presenter = p
    }

    override fun setLocale(locale: Locale) {
        mLocale = locale
    }

    override fun setCoverWidth(width: Int) {
        coverWidth = width
    }

    fun getVEnabled(): Boolean {
        return isEnabled
    }

    override fun setVEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun bindModel(data: GalleryMediaModel) {
        this.visibility = View.VISIBLE
        // Here this flag only changes which widths the size calculator returns.
        this.hasVideo = data.showTitle
        this.hasSuperTopic = data.item?.urlPreview?.isNotEmpty() == true
        this.playable = data.coverReady
        if (playable) { // 若动图cover链接都是未超时的，才播放动图
            // Example: coverReady is true and one of three images has an expired video URL, so
            // playable becomes false and that cover uses still tiles with a new drawableArray.
            playable = (data.images?.firstOrNull { it.video?.isUrlExpire() == true }) == null
        }
        this.contentId = data.item?.language ?: ""
        val drawables = data.drawables
        // Prepared drawables take priority over every image source.
        if (null != drawables && drawables.size > 0) {
            setGalleryCoverWithDrawable(drawables)
        } else if (null == data.images && null != data.mediaItems) {
            // With no image list, only the first media item's image is shown, so mediaItems must
            // then contain an item with a non-null image.
            layoutImages(listOf(data.mediaItems!![0].image!!), "${data.itemId}")
        } else {
            data.images?.let {
                // A single still image is replaced by the first media item's image when one
                // exists. The early return skips the trailing bindClickListener because the click
                // is already bound here.
                if (it.size == 1 && !it[0].isGifType()) {
                    val imageM = data.mediaItems?.get(0)?.image
                    imageM?.let { image ->
                        layoutImages(listOf(data.mediaItems!![0].image!!), "${data.itemId}")
                        bindClickListener()
                        return
                    }
                }
                layoutImages(it, "${data.itemId}")
            }
        }
        bindClickListener()
    }

    override fun bindModelWithPayload(data: GalleryMediaModel, any: Any?) {
    }

    override fun onAction(action: IRecycleViewItemStateObserver.Action) {
        when (action) {
            IRecycleViewItemStateObserver.Action.PAUSE -> pausePlayback()
            IRecycleViewItemStateObserver.Action.PLAY -> startPlayback()
            else -> {
            }
        }
    }

    // A click on the container itself routes to the section with a null argument, while tile
    // clicks go through itemClickListener.
    private fun bindClickListener() {
        feed_item_cover.setOnClickListener {
            presenter.routeToSection(null)
        }
    }

    // Children are notified before the player is released. Clearing gifController means the next
    // playable layout creates a fresh player.
    override fun reset() {
        for (child in feed_item_cover.children) {
            (child as? VisibilityListener)?.reset()
        }
        gifController?.release()
        gifController = null
    }

    // This only hides the view. Both layout paths call it when they have nothing to show.
    override fun isPreloadNeeded() {
        this.visibility = View.GONE
    }

    override fun onItemAttached() {
        drawableArray?.start()
        gifController?.play()
    }

    // Resumes both players at the remembered position, then sets it back to -1 so that a later
    // resume without a new click or onShow does not reuse it.
    fun startPlayback() {
        drawableArray?.resume(playPosition)
        gifController?.seekTo(playPosition)
        playPosition = -1
    }

    override fun onPaused() {
        drawableArray?.pause()
        gifController?.pause(false)
    }

    // Only a NormalLifecycleOwner restarts playback here. Other owners drive playback through
    // onAction with PLAY and PAUSE.
    override fun onResumed() {
        val owner = presenter.getStatusProvider()
        if (owner is NormalLifecycleOwner) {
            startPlayback()
        } else if (owner is AbsRecycleViewItemStateOwner) {
        }
    }

    fun pausePlayback() {
        drawableArray?.pause()
        gifController?.pause(false)
    }

    // Each child goes back to the pool before removeAllViews, and a child that is not a
    // MediaCoverView is passed as null. Both layout paths call this before adding tiles, so old
    // and new tiles never stack.
    private fun recycleChildren() {
        val childCount = feed_item_cover.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                itemPool.recycle(feed_item_cover.getChildAt(i) as? MediaCoverView)
            }
            feed_item_cover.removeAllViews()
        }
    }

    override fun onShow() {
        for (child in feed_item_cover.children) {
            (child as? VisibilityListener)?.onShow()
        }
        // Uses the player's current frame as the resume position and keeps the previous value when
        // there is no player.
        this.playPosition = this.gifController?.currentFrame ?: playPosition
    }

    override fun onHide() {
        for (child in feed_item_cover.children) {
            (child as? VisibilityListener)?.onHide()
        }
    }

    // Cancels the pending translation and clears the listener field, so a result that arrives
    // later fails the non-null check in onTranslated and does not rebind the tile.
    override fun onItemDetached() {
        if (imageId.isNotBlank()) {
            ImageTranslator.cancelTranslation(imageId)
        }
        translationListener = null
        imageId = ""
        contentId = ""
        drawableArray?.stop()
        gifController?.currentFrame
    }

    override fun onDestroyed() {
        drawableArray?.release()
        drawableArray = null
        gifController?.release()
        gifController = null
        // Children are returned to the pool only while the context is still alive.
        if (ActivityLiveness.isContextAlive(context)) {
            recycleChildren()
        }
    }

    override fun getItemView(position: Int): View? =
        feed_item_cover.getChildAt(position)

    private fun inflateLayout(context: Context?) {
        FrameLayout.inflate(context, R.layout.gl, this)
    }

    // Groups gif BzImage entries by uri. Where a uri occurs more than once, each copy gets its
    // index appended, so three gifs with uri "a" become "a0", "a1" and "a2", while a lone gif
    // keeps its uri. The objects are changed in place, and elements that are not BzImage, such as
    // drawables, are left alone.
    private fun <E> renameDuplicates(images: List<E>?) {
        val groupUrls = mutableMapOf<String?, MutableList<E>>()
        images?.forEach {
            if (it is BzImage && it.isGifType()) {
                groupUrls.getOrPut(it.uri) { mutableListOf() }.add(it)
            }
        }
        groupUrls.forEach { (_, value) ->
            if (value.count() > 1) {
                value.forEachIndexed { index, image ->
                    image as BzImage
                    image.uri = image.uri + index
                }
            }
        }
    }

    // Uses the same size rules as layoutImages but with drawables and a null key, and creates no
    // player.
    private fun setGalleryCoverWithDrawable(imageList: List<Drawable>?) {
        recycleChildren()
        renameDuplicates(imageList)
        if (imageList != null && !imageList.isEmpty()) {
            this.visibility = View.VISIBLE
            val size = imageList.size
            when (size) {
                1 -> {
                    // A single tile takes its size from the drawable's intrinsic width and height,
                    // passed through the size calculator.
                    val (width, height) = getSize(imageList[0])
                    val (calculatedWidth, calculatedHeight) = SizeCalculatorHolder.INSTANCE.calculateSize(
                        width,
                        height,
                        hasVideo
                    )
                    bindCoverItem(null, size, 0, imageList[0], calculatedWidth, calculatedHeight)
                }
                /** 1x3 **/
                3, 6 -> {
                    // For 3 or 6 items, tile 0 gets the getOneThirdWidth size and every later tile
                    // gets getItemWidth(3). With six items, that means one tile of the first size
                    // and five of the second.
                    val oneThirdWidth = SizeCalculatorHolder.INSTANCE.getOneThirdWidth(hasVideo)
                    bindCoverItem(null, size, 0, imageList[0], oneThirdWidth, oneThirdWidth)
                    val twoThirdWidth = SizeCalculatorHolder.INSTANCE.getItemWidth(3, hasVideo)
                    for (i in 1..(size - 1)) {
                        bindCoverItem(null, size, i, imageList[i], twoThirdWidth, twoThirdWidth)
                    }
                }
                /** 2x3 **/
                5 -> {
                    // Example with five items: indices 0 and 1 use getItemWidth(2) and indices 2
                    // to 4 use getItemWidth(3), which gives two tiles over three. Every tile is
                    // square.
                    imageList.forEachIndexed { index, uri ->
                        val width =
                            SizeCalculatorHolder.INSTANCE.getItemWidth(if (index < 2) 2 else 3, hasVideo)
                        bindCoverItem(null, size, index, uri, width, width)
                    }
                }
                /** 2/4/7/8/9 **/
                2, 4, 7, 8, 9 -> {
                    // Counts 2 and 4 ask for two columns, and counts 7, 8 and 9 ask for three. All
                    // tiles share one square size.
                    val singleWidth =
                        SizeCalculatorHolder.INSTANCE.getItemWidth(
                            if (size == 2 || size == 4) 2 else 3,
                            hasVideo
                        )
                    imageList.forEachIndexed { index, uri ->
                        bindCoverItem(null, size, index, uri, singleWidth, singleWidth)
                    }
                }
            }
        } else {
            isPreloadNeeded()
        }
    }

    // Unknown types give 0x0. The intrinsic size of a Drawable is -1 when the drawable has none.
    private fun <E> getSize(element: E): IntArray =
        when (element) {
            is Drawable -> intArrayOf(element.intrinsicWidth, element.intrinsicHeight)
            is BzImage -> intArrayOf(element.width, element.height)
            else -> intArrayOf(0, 0)
        }

    private fun layoutImages(list: List<BzImage>?, key: String) {
        // The player is sized by the number of gif images that carry a video. For example, four
        // images with two such gifs give a count of 2.
        if (playable) {
            gifController?.release()
            gifController = PlayControlFactory.createPlayControl(
                list?.count { it.isGifType() && it.video != null } ?: 0, context, presenter.getStatistics()
            ) // 可播放动图的数量
        } else {
            // In the still path the previous sequence is released before the new one takes its
            // place.
            drawableArray?.release()
            drawableArray = GalleryCoverDrawableList.create(list, context, presenter.getStatistics())
        }
        recycleChildren()
        renameDuplicates(list)
        if (list != null && !list.isEmpty()) {
            this.visibility = View.VISIBLE
            val size = list.size
            when (size) {
                1 -> {
                    val (width, height) = getSize(list[0])
                    val (calculatedWidth, calculatedHeight) = SizeCalculatorHolder.INSTANCE.calculateSize(
                        width,
                        height,
                        hasVideo
                    )
                    bindCoverItem(key, size, 0, list[0], calculatedWidth, calculatedHeight)
                }
                /** 1x3 **/
                3, 6 -> {
                    val oneThirdWidth = SizeCalculatorHolder.INSTANCE.getOneThirdWidth(hasVideo)
                    bindCoverItem(key, size, 0, list[0], oneThirdWidth, oneThirdWidth)
                    val twoThirdWidth = SizeCalculatorHolder.INSTANCE.getItemWidth(3, hasVideo)
                    for (i in 1..(size - 1)) {
                        bindCoverItem(key, size, i, list[i], twoThirdWidth, twoThirdWidth)
                    }
                }
                /** 2x3 **/
                5 -> {
                    list.forEachIndexed { index, uri ->
                        val width =
                            SizeCalculatorHolder.INSTANCE.getItemWidth(if (index < 2) 2 else 3, hasVideo)
                        bindCoverItem(key, size, index, uri, width, width)
                    }
                }
                /** 2/4/7/8/9 **/
                2, 4, 7, 8, 9 -> {
                    val singleWidth =
                        SizeCalculatorHolder.INSTANCE.getItemWidth(
                            if (size == 2 || size == 4) 2 else 3,
                            hasVideo
                        )
                    list.forEachIndexed { index, uri ->
                        bindCoverItem(key, size, index, uri, singleWidth, singleWidth)
                    }
                }
            }
        } else {
            isPreloadNeeded()
        }
    }

    // Builds one tile from a BzImage or a Drawable and appends it to the container. Any other
    // element type produces no tile.
    private fun <E> bindCoverItem(
        key: String?,
        size: Int,
        index: Int,
        element: E,
        width: Int,
        height: Int
    ) {
        val item = when (element) {
            is BzImage -> {
                // A video tile is used only for a gif that has a video while playable is true.
                // Otherwise the tile is a still image item, so a gif in a non-playable cover shows
                // as a still image.
                val image: MediaCoverView = if (element.isGifType() && element.video != null && playable) { // 动图
                    val video = element.video!!
                    // Writes the duration and mimeType onto the model object itself before the
                    // tile reads it.
                    video.duration = 1
                    element.mimeType = "image/gif"
                    itemPool.obtainVideoItem().apply {
                        gifController?.handleFrameEvent(index, this)
                    }
                } else { // 静图
                    itemPool.obtainImageItem()
                }
                image.bindData(
                    presenter.getStatistics(),
                    drawableArray,
                    itemClickListener,
                    index,
                    size == 1,
                    hasSuperTopic
                )
                // The drawable lookup key joins the layout key and the image's originalUri with an
                // underscore.
                val imageDrawable = ImageDrawableHelper.getImageDrawable(
                    "${key}_${element.originalUri}",
                    element
                )
                image.bindCover(key, element, width, height, imageDrawable)
                // Only a one-tile cover fixes the container to the computed width and height.
                if (size == 1) {
                    feed_item_cover.setFixedSize(width, height)
                }
                // Translation runs only for ImageMultiImageViewItem tiles while the setting is
                // enabled. imageId and translationListener are single fields, so each such tile
                // overwrites them, and only the last bound tile's request is cancelled on detach.
                if (image is ImageMultiImageViewItem &&
                    ServiceFactory.get(LegacyTopicSettings::class.java).isImageTranslateEnabled()
                ) {
                    imageId = element.originalUri ?: ""
                    translationListener = object : ImageTranslator.TranslationListener {
                        override fun onTranslated(result: BzImage?) {
                            if (null != result) {
                                Logger.d(
                                    "BuzzGalleryCoverView",
                                    "image translation result: ${result.getUrlImageUrlList()?.urls?.first()}"
                                )
                                // The tile is skipped if the listener field was cleared or the
                                // tile is empty. Otherwise it is rebound with the translated image
                                // at the same size and with the same drawable.
                                if (translationListener != null && !image.isEmpty()) {
                                    image.bindCover(key, result, width, height, imageDrawable)
                                }
                            }
                        }

                        override fun onError(errorMessage: String) {

                        }
                    }
                    translationListener?.let {
                        Logger.d(
                            "BuzzGalleryCoverView",
                            "start image translation: ${element.getUrlImageUrlList()?.urls?.first()}"
                        )
                        ImageTranslator.translate(element, contentId, it)
                    }
                }
                image
            }
            is Drawable -> {
                // Drawable elements always get still image tiles and skip both the animated-image
                // and translation paths.
                val image = itemPool.obtainImageItem()
                image.bindData(
                    presenter.getStatistics(),
                    drawableArray,
                    itemClickListener,
                    index,
                    size == 1,
                    hasSuperTopic
                )
                image.bindDrawable(element)
                image
            }
            else -> null
        }
        (item as? View)?.let {
            // Tiles are added in call order right after the container was emptied, so a child's
            // index matches the tile index that getItemView looks up.
            feed_item_cover.addView(it)
        }
    }
}
