/*
 * One cell of a multi-image gallery. It inflates its own layout holding an image, a GIF label and
 * a long-image label, and loads a BzImage into that image through the shared image loader.
 * bindData stores the event helper, the cover drawable list, the click listener, the position and
 * the fit-center flag. bindCover and bindDrawable then apply those stored values, so bindData has
 * to come first. Load results go back to the cover drawable list under the item's position, reset2
 * returns the item to the unbound state that isEmpty checks for, and onShow and onHide resume and
 * pause loading.
 */
package com.ss.android.buzz.section.mediacover.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.ss.android.application.app.image.loadBzImage
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.feed.gif.GalleryCoverDrawableList
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.LoadedImageDrawable
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.framework.imageloader.base.request.Priority
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.setViewVisible
import id.co.quavinia.R

class ImageMultiImageViewItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaCoverView {

    private var eventParamHelper: EventParamHelper? = null
    private var coverDrawableList: GalleryCoverDrawableList? = null
    private var itemClickListener: OnClickListener? = null
    private var itemPosition: Int = 0
    private var fitCenter: Boolean = false
    private var isSelected: Boolean = false

    /**
     * Each access looks the view up again with requireViewById, which throws if the id is not in
     * the inflated layout.
     */
    private val image: SSImageView
        get() = requireViewById(R.id.image)

    private val gif_label: SSTextView
        get() = requireViewById(R.id.gif_label)

    private val long_label: SSTextView
        get() = requireViewById(R.id.long_label)

    override fun reset() {
        image.reset()
    }

    override fun onShow() {
        image.resumeLoad()
    }

    override fun onHide() {
        image.pauseLoad()
    }

    /**
     * True before the first bindData and after reset2; bindData always sets a non-null event
     * helper, so this is false after any bind.
     */
    fun isEmpty(): Boolean = eventParamHelper == null && coverDrawableList == null && itemClickListener == null

    /**
     * Drops the drawable first, then resets the image view only when its needsRecycle check
     * reports true, and returns that result.
     */
    fun clearImage(): Boolean {
        image.setImageDrawable(null)
        val cleared = image.needsRecycle()
        if(cleared) {
            image.reset()
        }
        return cleared
    }

    /**
     * Stops any running animated drawable and removes its callbacks before detaching it, so no
     * callbacks stay registered on a drawable this item no longer shows.
     */
    override fun reset2() {
        eventParamHelper = null
        coverDrawableList = null
        itemClickListener = null
        setOnClickListener(null)
        image.setOnClickListener(null)
        gif_label.visibility = View.GONE
        image.setTag(R.id.gallery_item_position, null)
        (image.drawable as? androidx.vectordrawable.graphics.drawable.Animatable2Compat)?.apply {
            clearAnimationCallbacks()
            stop()
        }
        image.setImageDrawable(null)
        image.reset()
    }

    init {
        // Inflates the item layout into this frame; the child lookups above work only after this
        // has run.
        View.inflate(context, 2131558738, this)
    }

    override fun bindCover(
        groupId: String?,
        bzImage: BzImage,
        width: Int,
        height: Int,
        placeholderImage: Drawable?
    ) {
        gif_label.setViewVisible(bzImage.isGifType())
        this.image.setPriority(Priority.IMMEDIATE)
        // bindCover always crops, unlike bindDrawable, which follows the stored fitCenter flag.
        this.image.scaleType = ImageView.ScaleType.CENTER_CROP
        // The position tag and the click listener come from the last bindData call.
        this.image.setTag(R.id.gallery_item_position, itemPosition)
        this.image.setOnClickListener(itemClickListener)
        val bzImageWidth = bzImage.width
        val bzImageHeight = bzImage.height
        // very wide or very tall images count as long images
        val isExtremeRatio = bzImageWidth < bzImageHeight * 9 / 21 ||
                bzImageHeight < bzImageWidth * 9 / 21
        // The stored thumbnail setting is consulted only for such long images; all others load
        // with thumbnails off.
        val openThumbnail = if (isExtremeRatio) BuzzSPModel.buzzThumbnailLoad.value else false
        bzImage.openThumbnail = openThumbnail
        bzImage.openTimeMonitor = true
        // The long label shows only in fit-center mode and never for GIFs.
        long_label.setViewVisible(fitCenter && isExtremeRatio && !bzImage.isGifType())
        loadImage(groupId, bzImage, width, height, placeholderImage)
    }

    private fun buildEventParams(groupId: String?): HashMap<String, String> {
        val eventParams = hashMapOf<String, String>()
        // A null group id is sent as an empty value, and enter_from is the same for every load.
        eventParams["group_id"] = groupId ?: ""
        eventParams["enter_from"] = "click_my_posts"
        return eventParams
    }

    override fun bindData(eventParamHelper: EventParamHelper, coverList: GalleryCoverDrawableList?, itemClickListener: OnClickListener?, position: Int, fitCenter: Boolean, isSelected: Boolean) {
        this.eventParamHelper = eventParamHelper
        this.coverDrawableList = coverList
        this.itemClickListener = itemClickListener
        this.itemPosition = position
        this.fitCenter = fitCenter
        this.isSelected = isSelected
    }

    fun bindDrawable(
            drawable: Drawable
    ) {
        // Fit-center also lets the view bounds follow the drawable's aspect ratio, while
        // center-crop turns that off so the cell keeps its set size.
        if(fitCenter) {
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.setAdjustViewBounds(true)
        } else {
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            image.setAdjustViewBounds(false)
        }
        image.setTag(R.id.gallery_item_position, itemPosition)
        image.setOnClickListener(itemClickListener)
        image.setImageDrawable(drawable)
    }

    private fun loadImage(
        groupId: String?,
        image: BzImage,
        width: Int,
        height: Int,
        placeholderImage: Drawable?
    ) {
        // Animation is disabled and the request is resized to the cell size. Inside this method
        // the BzImage parameter shadows the image property, so the target view is reached as
        // this.image.
        ImageLoader.getInstance().with(this).loadBzImage(image)
            .defaultOptions().placeholder(placeholderImage)
            .enableAnimation(false).resize(width, height)
            .listener(object : ImageLoadCallbacks {
                override fun onLoadFailed(
                    isFromCache: Boolean,
                    requestInfo: ImageRequestInfo?
                ) {
                    // itemPosition is read when the callback runs, so it reflects the latest
                    // bindData rather than the position at request time.
                    this@ImageMultiImageViewItem.coverDrawableList?.finishDecode(itemPosition)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    isFromCache: Boolean,
                    requestInfo: ImageRequestInfo?
                ) {
                    // Results of any other drawable type are ignored and never reach the cover
                    // drawable list.
                    if (resource !is LoadedImageDrawable) {
                        return
                    }
                    // Any animation already running in the view is stopped before the new drawable
                    // is handed over.
                    this@ImageMultiImageViewItem.image.run {
                        (this.drawable as? Animatable)?.stop()
                    }
                    this@ImageMultiImageViewItem.coverDrawableList?.handleLoadedDrawable(resource, itemPosition)
                }
            })
            .into(this.image, buildEventParams(groupId))
    }
}
