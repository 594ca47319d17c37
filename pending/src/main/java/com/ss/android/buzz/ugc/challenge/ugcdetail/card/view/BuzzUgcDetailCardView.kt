/*
 * Shows one UGC detail item as a card with a preview image, a type badge and an optional top-three
 * rank label, and forwards card clicks to its presenter. bind chooses between the item's cover
 * image and the first of its plain images and loads the choice into the preview view. For a cover
 * image, ImageLoadListener calls refreshPaletteColor once a real, non-placeholder resource
 * arrives. That method fills the preview background from the model's stored color, then a cache
 * keyed by image, or else a color computed on a coroutine, which is written back to both.
 * refreshJob holds the color job currently running, and presenter must be assigned before the card
 * is clicked.
 */
package com.ss.android.buzz.ugc.challenge.ugcdetail.card.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.bytedance.article.common.impression.ImpressionConstraintLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.section.head.BuzzHeadContract
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.ugc.challenge.ugcdetail.model.UgcDetailItemModel
import com.ss.android.buzz.ugc.challenge.ugcdetail.card.UgcDetailCardContract
import com.ss.android.buzz.ugc.challenge.ugcdetail.db.UgcDetailCache
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.framework.imageloader.base.callback.ImageLoadCallbacks
import com.ss.android.framework.imageloader.base.request.ImageRequestInfo
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils

import id.co.quavinia.R

import androidx.palette.graphics.Palette

import kotlinx.android.extensions.LayoutContainer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Card view for the UGC detail list; the lifecycle, show, hide, recycle and payload callbacks are
 * left empty, so all rendering happens in bind and in the image load callbacks.
 */
class BuzzUgcDetailCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImpressionConstraintLayout(context, attrs, defStyleAttr),
    UgcDetailCardContract.View,
    LayoutContainer {
    /**
     * Used only for bitmaps that toBitmap draws from drawables that are not BitmapDrawable.
     */
    private val bitmapConfig = Bitmap.Config.ARGB_8888
    /**
     * A ColorDrawable has no intrinsic size, so it is drawn into a small fixed square instead.
     */
    private val colorDrawableDimension = 10 // ColorDrawable width and height
    override lateinit var presenter: UgcDetailCardContract.Presenter
    /**
     * The palette color job in flight; refreshPaletteColor cancels it before starting another, so
     * at most one job writes the background at a time.
     */
    private var refreshJob: Job? = null

    override fun onViewAttached() {
        super<UgcDetailCardContract.View>.onViewAttached()
    }

    override fun onViewDetached() {
        super<UgcDetailCardContract.View>.onViewDetached()
    }

    override fun reset() {
        // no-op
    }

    override fun bindWithPayload(data: UgcDetailItemModel, payload: Any?) {
        // no-op
    }

    override fun onShow() {
        // no-op
    }

    override fun onHide() {
        // no-op
    }

    override fun onRecycle() {
        // no-op
    }

    fun setViewVisibility(visibility: Int) {
        this.visibility = visibility
    }

    override fun setViewEnabled(enabled: Boolean) {
        this.isEnabled = enabled
    }

    override fun setRank(rank: Int) {
        setTop3Label(rank)
    }

    fun getAcBarView(): IBuzzActionBarContract.ActionBarView? {
        return null
    }

    override fun getHeaderView(): BuzzHeadContract.HeadView? {
        return null
    }

    override val ctx: Context
        get() = context

    override val containerView: View?
        get() = this

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created lazily on first use. A stored null counts as a miss for the elvis
     * operator, so an id that is not found is searched for again on the next call.
     */
    fun findCachedView(id: Int): View? {
        val map = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = map[id]
        return view ?: findViewById<View>(id).also { map[id] = it }
    }

    fun getViewVisibility(): Int {
        return visibility
    }

    private val screenWidth = DimenUtils.getScreenWidth(context)
    /**
     * Minimum height for the 4:3 skip check in refreshPaletteColor, in integer math; a 1080 px
     * screen gives 4 * 1080 / 3 = 1440.
     */
    private val minImageHeight = 4 * screenWidth / 3
    override fun getFloatProperty(key: String): Float {
        return super<UgcDetailCardContract.View>.getFloatProperty(key)
    }

    /**
     * A BitmapDrawable hands back its own bitmap without drawing. Any other drawable is drawn onto
     * a new canvas. If createBitmap throws, for example on a zero or negative intrinsic size,
     * runCatching turns that into null, and the caller then uses its default color.
     */
    private fun toBitmap(drawable: Drawable?): Bitmap? {
        if (drawable == null) return null
        return if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else runCatching {
            if (drawable is ColorDrawable) {
                Bitmap.createBitmap(colorDrawableDimension, colorDrawableDimension, bitmapConfig)
            } else {
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    bitmapConfig
                )
            }.also { bitmap ->
                Canvas(bitmap).let {
                    // Without bounds the drawable would not draw over the whole bitmap.
                    drawable.setBounds(0, 0, it.width, it.height)
                    drawable.draw(it)
                }
            }
        }.getOrElse { null }
    }

    /**
     * Ranks 0 to 2 show the label with the text built from rank + 1, so rank 0 reads as 1. Any
     * other rank, including a negative one, hides the label with INVISIBLE, which keeps its layout
     * space.
     */
    private fun setTop3Label(rank: Int) {
        findViewById<FrameLayout>(R.id.top3_label).visibility = VISIBLE
        if (rank !in (0..2)) {
            findViewById<FrameLayout>(R.id.top3_label).visibility = INVISIBLE
        } else {
            findViewById<TextView>(R.id.tv_top3).text = context.getString(R.string.am3, rank + 1)
        }
    }

    override fun bind(data: UgcDetailItemModel) {
        setOnClickListener {
            presenter.onCardClick()
        }
        val coverImage = data.item.coverImage
        if (coverImage != null) {
            // Only the first URL is used. A URL that contains ".image" loses its last six
            // characters and gains ".webp", so "x/a.image" becomes "x/a.webp"; other URLs are kept
            // as they are. A null or empty urlList leaves the preview null, and the cover image is
            // loaded as is.
            val previewSizeImage: BzImage? = coverImage.urlList?.firstOrNull()?.let { urlItem ->
                val imageUrl = urlItem.url.takeIf { it.contains(".image") }
                BzImage(
                    urlList = listOf(
                        UrlListItem(
                            imageUrl?.let { (it.substring(0, it.length - 6)) + ".webp" } ?: urlItem.url
                        )
                    )
                )
            }
            findViewById<SSImageView>(R.id.item_label).visibility = VISIBLE
            findViewById<SSImageView>(R.id.item_label)
                .setImageResource(R.drawable.acp)
            // The listener gets both images so the color cache is keyed on the image that was
            // actually loaded.
            AppImageLoader.load(
                findViewById<SSImageView>(R.id.ugc_detail_preview)
                    .withPlaceholder(R.drawable.lm)
                    .withCallback(ImageLoadListener(previewSizeImage, coverImage, this, data)),
                previewSizeImage ?: coverImage
            )
        } else {
            // With no cover image and a null image list, nothing in the card changes. Otherwise
            // more than one image shows the badge and a single image hides it.
            data.item.images?.let {
                if (it.size > 1) {
                    findViewById<SSImageView>(R.id.item_label).visibility = VISIBLE
                    findViewById<SSImageView>(R.id.item_label)
                        .setImageResource(R.drawable.aco)
                } else {
                    findViewById<SSImageView>(R.id.item_label).visibility = GONE
                }

                it.firstOrNull()?.let { gifImage ->
                    if (data.label.text == "Gallery Gif") {
                        findViewById<SSImageView>(R.id.item_label).visibility = VISIBLE
                        findViewById<SSImageView>(R.id.item_label)
                            .setImageResource(R.drawable.acn)
                    }
                    gifImage.setOpenThumbnail(true)
                    // Extra report data sent with the request, carrying the item's group id and a
                    // fixed entry source.
                    val extraInfoMapForReport = hashMapOf<String, String>(
                        "group_id" to "${data.item.groupId}",
                        "enter_from" to "click_my_posts"
                    )
                    // NoOpImageListener is used here, so this path never triggers a palette color
                    // refresh.
                    AppImageLoader.load(
                        ImageLoader.instance()
                            .newRequest(findViewById<SSImageView>(R.id.ugc_detail_preview).context),
                        gifImage
                    )
                        .resize()
                        .setAnimate(false)
                        .resize()
                        .setAnimate(false)
                        .placeholder(R.drawable.lm)
                        .callback(NoOpImageListener())
                        .into(
                            findViewById<SSImageView>(R.id.ugc_detail_preview),
                            extraInfoMapForReport
                        )
                }
            }
        }
    }

    /**
     * Ignores placeholder deliveries, so the background is only colored from the real image. The
     * preview image is the cache key when there is one, otherwise the cover image.
     */
    internal class ImageLoadListener(
        private val urlImage: BzImage?,
        private val fallbackImage: BzImage,
        private val view: BuzzUgcDetailCardView,
        private val data: UgcDetailItemModel
    ) : ImageLoadCallbacks {

        override fun onPlaceholder(drawable: Drawable?) {
            super.onPlaceholder(drawable)
        }

        override fun onLoadFinished(isPlaceholder: Boolean, requestInfo: ImageRequestInfo?) {
            super.onLoadFinished(isPlaceholder, requestInfo)
        }

        override fun onResourceReady(
            resource: Drawable,
            isPlaceholder: Boolean,
            requestInfo: ImageRequestInfo?
        ) {
            if (!isPlaceholder) {
                view.refreshPaletteColor(data, (urlImage ?: fallbackImage), resource)
            }
        }
    }

    /**
     * Order of precedence: color already stored on the model, then the cached color for the image,
     * then a computed color. The first two paths return at once and launch no coroutine.
     */
    private fun refreshPaletteColor(data: UgcDetailItemModel, image: BzImage, drawable: Drawable) {
        refreshJob?.cancel()
        val backgroundColor: Int? = data.backgroundColor
        if (backgroundColor != null) {
            findViewById<SSImageView>(R.id.ugc_detail_preview).setBackgroundColor(backgroundColor)
            return
        }

        val cachedColor = UgcDetailCache.getColor(image)
        if (cachedColor != null) {
            findViewById<SSImageView>(R.id.ugc_detail_preview).setBackgroundColor(cachedColor)
            return
        }

        // ratio 4:3 -> 4*x/3
        if ((image.height != 1 || image.width != 1) &&
            (image.height >= minImageHeight && image.width >= screenWidth)
        ) {
            // Skips images whose declared size is at least screen width by 4:3 of screen width.
            // For example, on a 1080 px screen a 1200x1600 image is skipped, while a 1080x800
            // image gets a color. A 1x1 size is never skipped.
            return
        }

        refreshJob?.cancel()

        // The launch runs on the main pool, so the background is set on the main thread at the end
        // of the job.
        refreshJob = CoroutineScope(
            ContextHelper.getCoroutineContext(context) + ThreadPools.main()
        ).launch {
            val defaultColor = Color.parseColor("#B3333333")
            val bitmap: Bitmap? = toBitmap(drawable)
            var color: Int
            if (bitmap == null) {
                color = defaultColor
            } else {
                // Palette generation runs on the io pool so it does not block the main thread.
                color = withContext(ContextHelper.getCoroutineContext(context) + ThreadPools.io()) {
                    Palette.from(bitmap).generate().a(defaultColor)
                }
            }

            // Storing the color on the model and in the cache lets later binds take one of the
            // early returns above.
            data.backgroundColor = color
            UgcDetailCache.saveColor(image, color)

            findViewById<SSImageView>(R.id.ugc_detail_preview).setBackgroundColor(color)
        }
    }

    /**
     * Accepts load events and does nothing with the loaded resource.
     */
    internal class NoOpImageListener : ImageLoadCallbacks {

        override fun onPlaceholder(drawable: Drawable?) {
            super.onPlaceholder(drawable)
        }

        override fun onLoadFinished(isPlaceholder: Boolean, requestInfo: ImageRequestInfo?) {
            super.onLoadFinished(isPlaceholder, requestInfo)
        }

        override fun onResourceReady(
            resource: Drawable,
            isPlaceholder: Boolean,
            requestInfo: ImageRequestInfo?
        ) {
            // no-op
        }
    }
}
