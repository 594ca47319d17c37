/*
 * Drives the podcast cover area of a feed card through a PodCastCoverPresenter. The owning card
 * calls setContentConfig and setEventParamHelper before onViewCreated, because the presenter is
 * built there from those lateinit fields. Each onBind reads a cover model and a repost flag from
 * the section's two data providers. A repost card or a missing model makes the presenter release
 * its view. Otherwise the presenter binds the model and gains the toggle and click handlers as
 * observers, which onRecycle removes again. Attach and detach forward show and hide to the view.
 */
package com.ss.android.buzz.card.podcastcard.section

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.card.imagecardv2.action.ImageCardClickActionHandler
import com.ss.android.buzz.card.imagecardv2.action.ImageCardToggleActionHandler
import com.ss.android.buzz.card.podcastcard.model.PodCastMediaModel
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostConfig
import com.ss.android.buzz.card.podcastcard.section.presenter.PodCastCoverPresenter
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastCoverView
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.framework.statistic.EventParamHelper

class BuzzPodCastCoverSection : JigsawSection() {
    companion object

    /**
     * Both handlers take this section and are registered as presenter observers only on a
     * successful bind. They are removed in onRecycle.
     */
    val imageToggleHandler =
        ImageCardToggleActionHandler(
            this
        )
    val clickActionHandler = ImageCardClickActionHandler(
        this
    )

    private lateinit var buzzPodCastCoverView: BuzzPodCastCoverView
    private lateinit var buzzPodCastCoverPresenter: PodCastCoverPresenter
    private lateinit var buzzContentConfig: PodCastRepostConfig
    private lateinit var mEventParamHelper: EventParamHelper
    private lateinit var recycleViewItemStateOwner: ItemStateObserverRegistry

    /**
     * Reset on every onBind from repostFlagKey. It stays false until the first bind.
     */
    private var isRepostCard= false

    fun setContentConfig(buzzContentConfig: PodCastRepostConfig) {
        this.buzzContentConfig = buzzContentConfig
    }

    fun setRecycleViewItemStateOwner(recycleViewItemStateOwner: ItemStateObserverRegistry) {
        this.recycleViewItemStateOwner = recycleViewItemStateOwner
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        mEventParamHelper = eventParamHelper
    }

    override fun onAttach() {
        super.onAttach()
        buzzPodCastCoverView.onShow()
    }

    override fun onDetach() {
        super.onDetach()
        buzzPodCastCoverView.onHide()
        // Uses the flag from the most recent bind, so repost cards, whose presenter view was
        // released, skip onPageReady.
        if (!isRepostCard) {
            buzzPodCastCoverPresenter.onPageReady()
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        // The section root must be a BuzzPodCastCoverView; any other root type throws
        // ClassCastException here.
        buzzPodCastCoverView =
            requireSectionRootView() as BuzzPodCastCoverView
        // Passing both lateinit fields throws UninitializedPropertyAccessException if either
        // setter was not called before view creation.
        buzzPodCastCoverPresenter = PodCastCoverPresenter(buzzPodCastCoverView,
            mEventParamHelper, buzzContentConfig, PodCastLocation.CHANNEL, null, null)
    }

    override fun onRecycle() {
        super.onRecycle()
        buzzPodCastCoverView.reset()
        // Removes the two known handlers explicitly, then clears any other observers, so a
        // recycled section starts with none.
        buzzPodCastCoverPresenter.removeObserver(imageToggleHandler)
        buzzPodCastCoverPresenter.removeObserver(clickActionHandler)
        buzzPodCastCoverPresenter.clearObservers()
    }
    override fun onBind(data: Any?) {
        super.onBind(data)
        // valueOrDefault can yield null when the card carries no cover model; that case takes the
        // release branch below.
        val coverModel = coverModelKey.valueOrDefault
        isRepostCard = repostFlagKey.value
        // Example: a repost card with a valid model still releases the view and returns, so
        // neither observer is added.
        if (isRepostCard || coverModel == null) {
            buzzPodCastCoverPresenter.releaseView()
            return
        }
        buzzPodCastCoverPresenter.bindModel(coverModel)
        // reset runs after bindModel so the view state left from a previous item is cleared for
        // the new model.
        buzzPodCastCoverPresenter.reset()
        buzzPodCastCoverPresenter.addObserver(imageToggleHandler)
        buzzPodCastCoverPresenter.addObserver(clickActionHandler)
    }

    /**
     * The key strings identify where the card's data for this section is looked up; renaming them
     * breaks the match with whatever stores the values.
     */
    val coverModelKey: DataProvider<PodCastMediaModel> = object : DataProvider<PodCastMediaModel>() {
        override fun getKey(): String = "buzz_podcast_cover_model"
        override fun getDataType(): Class<PodCastMediaModel> = PodCastMediaModel::class.java
    }
    val repostFlagKey: DataProvider<Boolean> = object : DataProvider<Boolean>() {
        override fun getKey(): String = "buzz_podcast_cover_is_repost_card"
        override fun getDataType(): Class<Boolean> = Boolean::class.java
    }
}
