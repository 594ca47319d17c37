/*
 * Builds an image feed card as one ConstraintLayout that holds a text content view, a frame
 * stacking a gallery cover and a repost media view, and a double-click-like overlay, then gives
 * that layout to the jigsaw card as its renderer. Each view has a matching section object, and
 * onAttached links each pair. The setters pass config and event-param helpers on to the right
 * sections. All four lateinit views are assigned in the constructor, so they are set before
 * onAttached can read them.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.util.slardar.alog.ALog
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.mediacover.config.FlaggedMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadAutoPlayMediaCoverConfig
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.DebugUtils
import id.co.quavinia.R

class ImageCardSection(context: Context) : JigsawCard() {

    private lateinit var contentView: BuzzFeedContentView

    private lateinit var galleryCoverView: BuzzGalleryCoverView

    private lateinit var repostMediaView: BuzzImageRepostMediaView

    private lateinit var mediaContainer: FrameLayout

    private lateinit var doubleClickLikeView: BuzzDoubleClickLikeView

    private val contentSection = FeedContentSection()

    private val galleryCoverSection = GalleryCoverCard()

    private val repostSection = ImageRepostCard()

    private val doubleClickLikeSection = DoubleClickLikeSection()

    private var eventParamHelper: EventParamHelper? = null

    override fun onAttached() {
        // attachFetchedSection gets a lambda for each section, and each lambda returns a view
        // assigned in init, so the sections see the same instances that were placed into the
        // layout.
        attachFetchedSection(contentSection) { contentView }
        attachFetchedSection(galleryCoverSection) { galleryCoverView }
        attachFetchedSection(repostSection) { repostMediaView }
        attachFetchedSection(doubleClickLikeSection) { doubleClickLikeView }
    }

    /**
     * Only the two media sections get the item-state registry; the content and like sections are
     * not given it.
     */
    fun setRecycleViewItemStateOwner(recycleViewItemStateOwner: ItemStateObserverRegistry) {
        galleryCoverSection.setRecycleViewItemStateOwner(recycleViewItemStateOwner)
        repostSection.setRecycleViewItemStateOwner(recycleViewItemStateOwner)
    }

    fun setCardContext(buzzContentConfig: BuzzContentConfig) {
        contentSection.setCardContext(buzzContentConfig)
    }

    fun bindJigsawData(buzzContentConfig: FlaggedMediaCoverConfig) {
        galleryCoverSection.bindJigsawData(buzzContentConfig)
    }

    fun bindRepostConfig(imageRepostConfig: HeadAutoPlayMediaCoverConfig) {
        repostSection.imageRepostConfig = imageRepostConfig
    }

    /**
     * Each section gets its own EventParamHelper built from the card's helper plus a class name,
     * and only the content section also gets the extra enter_profile_click_by parameter.
     */
    fun setCardContext(eventParamHelper: EventParamHelper) {
        this.eventParamHelper = eventParamHelper
        contentSection.setCardContext(
            EventParamHelper(eventParamHelper, FeedContentSection::class.java.name)
                .apply { addExtraParams("enter_profile_click_by", "topic_rich_content") }
        )
        // This one uses galleryCoverSection.javaClass.name, the runtime class, while the other two
        // use a class literal; the two give the same name unless the section is a subclass.
        galleryCoverSection.setCardContext(
            EventParamHelper(
                eventParamHelper,
                galleryCoverSection.javaClass.name
            )
        )
        repostSection.setCardContext(
            EventParamHelper(
                eventParamHelper,
                ImageRepostCard::class.java.name
            )
        )
    }

    init {
        // Start time for the build-cost log written at the end of init.
        val time = System.currentTimeMillis()

        val constraintLayout = ConstraintLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Lets children draw past the layout's bounds and padding instead of being clipped.
            clipChildren = false
            clipToPadding = false
            // The layout and every child get a resource id before they are added, because the
            // ConstraintSet below finds views only by id.
            id = R.id.media_area_view
        }

        // Each child view is taken from the view cache when available, otherwise created here.
        val cachedContentView = ViewCacheStats.getCachedView(BuzzFeedContentView::class.java)
        // The cast covers both branches, so a cached object that is not a BuzzFeedContentView
        // makes this throw ClassCastException.
        contentView =
            (if (cachedContentView != null) {
                DebugUtils.checkState()
                // Hit and miss counters go up once per cached view type, so each card adds exactly
                // four to their total: four hits if every view came from the cache, four misses if
                // none did.
                ViewCacheStats.stats.hitCount.incrementAndGet()
                cachedContentView
            } else {
                BuzzFeedContentView(context).also {
                    ViewCacheStats.stats.missCount.incrementAndGet()
                    DebugUtils.checkState()
                }
            } as BuzzFeedContentView).apply {
                // The layout params are always replaced, so params a cached view kept from an
                // earlier parent do not carry over.
                layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(
                        DimensionUtils.dpToPx(16, context).toInt(),
                        0,
                        DimensionUtils.dpToPx(16, context).toInt(),
                        0
                    )
                }
                id = R.id.single_img_content_view
            }
        constraintLayout.addView(contentView)
        // Apart from its top, which is tied to the content view's bottom in the ConstraintSet
        // below, the container gets no constraints of its own.
        mediaContainer = FrameLayout(context).apply {
            layoutParams =
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            id = R.id.image_cover_container
        }
        val cachedGalleryCoverView = ViewCacheStats.getCachedView(BuzzGalleryCoverView::class.java)
        galleryCoverView =
            (if (cachedGalleryCoverView != null) {
                DebugUtils.checkState()
                ViewCacheStats.stats.hitCount.incrementAndGet()
                cachedGalleryCoverView
            } else {
                BuzzGalleryCoverView(context).also {
                    ViewCacheStats.stats.missCount.incrementAndGet()
                    DebugUtils.checkState()
                }
            } as BuzzGalleryCoverView)
                .apply {
                    layoutParams =
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                        )
                    id = R.id.gallery_media_cover
                    // Both media views start GONE and share one FrameLayout, so they fill the same
                    // slot; nothing in this class makes either one visible.
                    visibility = View.GONE
                }
        mediaContainer.addView(galleryCoverView)

        val cachedRepostMediaView = ViewCacheStats.getCachedView(BuzzImageRepostMediaView::class.java)
        repostMediaView =
            (if (cachedRepostMediaView != null) {
                DebugUtils.checkState()
                ViewCacheStats.stats.hitCount.incrementAndGet()
                cachedRepostMediaView
            } else {
                BuzzImageRepostMediaView(context).also {
                    ViewCacheStats.stats.missCount.incrementAndGet()
                    DebugUtils.checkState()
                }
            } as BuzzImageRepostMediaView)
                .apply {
                    id = R.id.report_media_cover
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // The repost view gets the same 16dp side margins as the text view, while
                        // the gallery cover spans the full width.
                        setMargins(
                            DimensionUtils.dpToPx(16, context).toInt(),
                            0,
                            DimensionUtils.dpToPx(16, context).toInt(),
                            0
                        )
                    }
                    visibility = View.GONE
                }
        mediaContainer.addView(repostMediaView)
        constraintLayout.addView(mediaContainer)

        val cachedDoubleClickLikeView = ViewCacheStats.getCachedView(BuzzDoubleClickLikeView::class.java)
        doubleClickLikeView =
            (if (cachedDoubleClickLikeView != null) {
                DebugUtils.checkState()
                ViewCacheStats.stats.hitCount.incrementAndGet()
                cachedDoubleClickLikeView
            } else {
                BuzzDoubleClickLikeView(context).also {
                    ViewCacheStats.stats.missCount.incrementAndGet()
                    DebugUtils.checkState()
                }
            } as BuzzDoubleClickLikeView)
                .apply {
                    id = R.id.double_click_like
                    // A height of 0 in a ConstraintLayout means match constraints, so once its top
                    // and bottom are tied to the parent, the view spans the card's height minus
                    // the bottom margin.
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        0
                    ).apply {
                        // The 50dp bottom margin keeps the overlay off the card's lowest strip: on
                        // a card 400dp tall it covers the top 350dp.
                        val bottomMargin = DimensionUtils.dpToPx(50, context).toInt()
                        setMargins(
                            0,
                            0,
                            0,
                            bottomMargin
                        )
                    }
                }
        // Added last, so it is drawn above the content and media views.
        constraintLayout.addView(doubleClickLikeView)

        ConstraintSet().apply {
            // clone copies the constraints from the children's current layout params, so it must
            // run after every addView call; applyTo then writes the new connections back.
            clone(constraintLayout)
            // An end id of 0 is ConstraintSet.PARENT_ID, so this pins the text view to the
            // parent's top.
            connect(R.id.single_img_content_view, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0)
            connect(
                R.id.image_cover_container,
                ConstraintSet.TOP,
                R.id.single_img_content_view,
                ConstraintSet.BOTTOM,
                0
            )
            connect(R.id.double_click_like, ConstraintSet.TOP, 0, ConstraintSet.TOP, 0)
            connect(R.id.double_click_like, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM, 0)
            applyTo(constraintLayout)
        }
        setSectionRenderer(SectionView(constraintLayout))

        val appProvider =
            ServiceFactory.getService(ApplicationProvider::class.java)
        // The cost is logged only when logging is enabled; a start time of 1000 ms and an end time
        // of 1012 ms logs a cost of 12.
        if (appProvider.isLogEnabled()) {
            ALog.i(
                "JigsawSection",
                "$this cost ${System.currentTimeMillis() - time}"
            )
        }
    }
}
