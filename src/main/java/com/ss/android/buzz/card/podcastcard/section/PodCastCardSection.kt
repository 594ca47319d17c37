/*
 * Builds the whole podcast card view tree in code and connects each part to its Jigsaw section.
 * init creates one ConstraintLayout. It places the content view at the top and, below it, a
 * FrameLayout that stacks the cover view and the repost media view, both hidden at first. A
 * double-click-like overlay spans the layout from the top to 50dp above the bottom. onAttached
 * pairs each of the four sections with its view. The setters forward configs, the item-state
 * registry and per-section EventParamHelpers to the child sections, so they are called before
 * those sections create their views.
 */
package com.ss.android.buzz.card.podcastcard.section

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import com.bytedance.i18n.android.jigsaw.card.JigsawCard
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.card.imagecardv2.section.FeedContentSection
import com.ss.android.buzz.card.imagecardv2.section.DoubleClickLikeSection
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostConfig
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostHeadConfig
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastCoverView
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastRepostMediaView
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.dp
import id.co.quavinia.R

class PodCastCardSection(context: Context) : JigsawCard() {
    val contentSection = FeedContentSection()
    val coverSection = BuzzPodCastCoverSection()
    val repostSection = PodCastRepostSection()
    private val contentView: BuzzFeedContentView
    private val coverView: BuzzPodCastCoverView
    private val repostMediaView: BuzzPodCastRepostMediaView
    private val coverContainer: FrameLayout
    /**
     * Unlike the other three sections, this one is private and gets no config or event helper from
     * the setters below.
     */
    private val doubleClickLikeSection = DoubleClickLikeSection()
    private val doubleClickLikeView: BuzzDoubleClickLikeView
    /**
     * Stored by setCardContext; the sections receive derived helpers, not this one.
     */
    private var eventParamHelper: EventParamHelper? = null

    /**
     * Each lambda returns the view built in init, so a section works on the same instance that
     * sits in the constraint tree.
     */
    override fun onAttached() {
        attachFetchedSection(contentSection) { contentView }
        attachFetchedSection(coverSection) { coverView }
        attachFetchedSection(repostSection) { repostMediaView }
        attachFetchedSection(doubleClickLikeSection) { doubleClickLikeView }
    }

    init {
        // Used only for the debug timing log at the end of init.
        val startTime = System.currentTimeMillis()
        val currentConstraintLayout: ConstraintLayout =
            ConstraintLayout(context).apply {
                this.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                // Both flags are off, so children can draw outside the card's bounds and padding.
                clipChildren =false
                clipToPadding =false
                id = R.id.media_area_view
            }

        // Views are taken from the preload cache when available, otherwise created here
        contentView =
            com.ss.android.buzz.inflate.ViewInflateHelper.getOrCreate { BuzzFeedContentView(context) }.apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // 16dp margins on left and right, converted to pixels for this context's
                        // density and truncated to Int.
                        setMargins(16.dp(context).toInt(), 0, 16.dp(context).toInt(), 0)
                    }
                    this.id = R.id.podcast_content_view
                }
        currentConstraintLayout.addView(contentView)

        // Holding the cover and repost views in one FrameLayout makes them share the single slot
        // below the content view.
        coverContainer = FrameLayout(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this.id = R.id.podcast_cover_container
        }

        coverView =
            com.ss.android.buzz.inflate.ViewInflateHelper.getOrCreate { BuzzPodCastCoverView(context) }.apply {
                layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                this.id = R.id.podcast_media_cover
                // Starts hidden; the layout code here never shows it.
                isVisible = false
            }
        coverContainer.addView(coverView)

        repostMediaView =
            com.ss.android.buzz.inflate.ViewInflateHelper.getOrCreate { BuzzPodCastRepostMediaView(context) }.apply {
                this.id = R.id.report_media_cover
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(16.dp(context).toInt(), 0, 16.dp(context).toInt(), 0)
                }
                // Also starts hidden, with the same 16dp side margins as the content view.
                isVisible = false
            }
        coverContainer.addView(repostMediaView)
        currentConstraintLayout.addView(coverContainer)

        doubleClickLikeView =
            com.ss.android.buzz.inflate.ViewInflateHelper.getOrCreate { BuzzDoubleClickLikeView(context) }.apply {
                this.id = R.id.double_click_like
                // A height of 0 with top and bottom constraints makes the overlay fill the height
                // between them. The 50dp bottom margin is set again by the ConstraintSet below.
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0
                ).apply {
                    bottomMargin = 50.dp(context).toInt()
                }
            }
        currentConstraintLayout.addView(doubleClickLikeView)

        val params = ConstraintSet()
        // clone copies constraints from the children already added, so every view must be added
        // and given its id before this call.
        params.clone(currentConstraintLayout)
        params.connect(
            R.id.podcast_content_view, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0
        )
        // Stacks the cover container directly under the content view with no gap.
        params.connect(
            R.id.podcast_cover_container, ConstraintSet.TOP,
            R.id.podcast_content_view, ConstraintSet.BOTTOM, 0
        )

        params.connect(
            R.id.double_click_like, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0
        )

        // The overlay ends 50dp above the parent bottom. For example, on a card 400dp tall it
        // covers the top 350dp.
        params.connect(
            R.id.double_click_like, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 50.dp(context).toInt()
        )
        params.applyTo(currentConstraintLayout)
        // The layout is wrapped as this card's renderer only after the constraints are applied.
        sectionRenderer = SectionView(currentConstraintLayout)
        // The timing log is written only in debug builds; release builds skip it.
        if (ServiceFactory.getService(ApplicationProvider::class.java).isDebug()) {
            ALog2.i("JigsawSection", "$this cost ${System.currentTimeMillis() - startTime}")
        }
    }

    fun setCoverConfig(buzzPodCastCoverConfig: PodCastRepostConfig) {
        coverSection.setContentConfig(buzzPodCastCoverConfig)
    }

    fun setRepostConfig(podCastRepostConfig: PodCastRepostHeadConfig) {
        repostSection.bindPodCastRepostConfig(podCastRepostConfig)
    }

    fun setRecycleViewItemStateOwner(recycleViewItemStateOwner: ItemStateObserverRegistry) {
        coverSection.setRecycleViewItemStateOwner(recycleViewItemStateOwner)
        // The cover section and the repost section both get the same registry, set through a
        // method and a property respectively.
        repostSection.recycleStateOwner = recycleViewItemStateOwner
    }

    fun setContentConfig(buzzContentConfig: BuzzContentConfig) {
        contentSection.contentConfig = buzzContentConfig
    }

    /**
     * Each section gets its own child EventParamHelper, chained to the card's helper and tagged
     * with that section's class name.
     */
    fun setCardContext(eventParamHelper: EventParamHelper) {
        this.eventParamHelper = eventParamHelper
        contentSection.eventParamHelper =
            EventParamHelper(
                eventParamHelper,
                FeedContentSection::class.java.name
            ).apply {
                // Only the content section's helper carries this extra parameter.
                put("enter_profile_click_by", "topic_rich_content")
            }
        coverSection.setEventParamHelper(
            EventParamHelper(eventParamHelper, BuzzPodCastCoverSection::class.java.name))
        repostSection.bindEventParamHelper(
            EventParamHelper(
                eventParamHelper,
                PodCastRepostSection::class.java.name
            )
        )
    }
}
