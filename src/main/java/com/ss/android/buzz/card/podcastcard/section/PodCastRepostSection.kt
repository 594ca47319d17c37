/*
 * Binds a reposted podcast card inside a Jigsaw card. The host must call bindPodCastRepostConfig
 * and bindEventParamHelper before onViewCreated, which takes the section's root view as the media
 * view and builds a PodCastCardPresenter around it for the channel location. On each bind the
 * section reads a Boolean flag through repostCardFlagKey. When the flag is set, it passes the
 * model from repostModelKey to the presenter and adds the two image-card action handlers as
 * observers; otherwise it has the presenter release the view. Recycling resets the view and
 * removes those observers, and attach and detach forward to the view's show and hide.
 */
package com.ss.android.buzz.card.podcastcard.section

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.card.imagecardv2.action.ImageCardClickActionHandler
import com.ss.android.buzz.card.imagecardv2.action.ImageCardToggleActionHandler
import com.ss.android.buzz.card.podcastcard.model.PodCastRepostItem
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostHeadConfig
import com.ss.android.buzz.card.podcastcard.section.presenter.PodCastCardPresenter
import com.ss.android.buzz.card.podcastcard.view.BuzzPodCastRepostMediaView
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.podcast.event.PodCastLocation
import com.ss.android.framework.statistic.EventParamHelper

/**
 * 对应模型 @see [PodCastRepostItem]
 */
class PodCastRepostSection : JigsawSection() {

    companion object {}

    /**
     * These lateinit fields throw if read before they are assigned: the helper and config come
     * from the bind methods, and the view and presenter come from onViewCreated.
     */
    lateinit var mEventParamHelper: EventParamHelper
    lateinit var recycleStateOwner: ItemStateObserverRegistry
    lateinit var buzzRepostCoverView: BuzzPodCastRepostMediaView
    lateinit var mRepostPresenter: PodCastCardPresenter
    lateinit var podCastRepostConfig: PodCastRepostHeadConfig
    var isRepostCard = false
    /**
     * Both handlers receive this section and are created once, so onRecycle removes the same
     * instances that onBind added.
     */
    private val imageCoverListener = ImageCardToggleActionHandler(this)
    private val coverStateListener = ImageCardClickActionHandler(this)

    val repostCardFlagKey = object : DataProvider<Boolean>() {
        override fun getKey(): String {
            return "buzz_podcast_repost_is_repost_card"
        }

        override fun getDataType(): Class<Boolean> {
            return Boolean::class.java
        }
    }

    val repostModelKey = object : DataProvider<PodCastRepostItem>() {
        override fun getKey(): String {
            return "buzz_podcast_repost_model"
        }

        override fun getDataType(): Class<PodCastRepostItem> {
            return PodCastRepostItem::class.java
        }
    }

    fun bindPodCastRepostConfig(podCastRepostConfig: PodCastRepostHeadConfig) {
        this.podCastRepostConfig = podCastRepostConfig
    }

    fun bindRecycleViewItemStateOwner(recycleViewItemStateOwner: ItemStateObserverRegistry) {
        recycleStateOwner = recycleViewItemStateOwner
    }

    fun bindEventParamHelper(eventParamHelper: EventParamHelper) {
        mEventParamHelper = eventParamHelper
    }

    override fun onAttach() {
        super.onAttach()
        // Needs onViewCreated to have run first, since buzzRepostCoverView is only assigned there.
        buzzRepostCoverView.onShow()
    }

    override fun onDetach() {
        super.onDetach()
        buzzRepostCoverView.onHide()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        buzzRepostCoverView = requireSectionRootView() as BuzzPodCastRepostMediaView
        mRepostPresenter = PodCastCardPresenter(
            buzzRepostCoverView, mEventParamHelper,
            podCastRepostConfig, PodCastLocation.CHANNEL,
            null, null
        )
    }

    override fun onRecycle() {
        super.onRecycle()
        buzzRepostCoverView.reset()
        mRepostPresenter.removeObserver(imageCoverListener)
        mRepostPresenter.removeObserver(coverStateListener)
        mRepostPresenter.clearObservers()
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        isRepostCard = repostCardFlagKey.value
        if (isRepostCard) {
            val model = repostModelKey.value
            mRepostPresenter.bindModel(model)
            mRepostPresenter.reset()
            mRepostPresenter.addObserver(imageCoverListener)
            mRepostPresenter.addObserver(coverStateListener)
        } else {
            // Data that is not a repost skips observer registration, so this bind leaves the
            // presenter with none of the two handlers.
            mRepostPresenter.releaseView()
        }
    }

}
