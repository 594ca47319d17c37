/*
 * Shows a gallery cover for items that are not reposts by driving a MediaCoverPresenter built over
 * the section's root view. The three setters must run before onViewCreated, because it reads those
 * lateinit fields to build the presenter and would otherwise throw
 * UninitializedPropertyAccessException. onBind reads the model and repost flag through the two
 * data-provider keys, then either binds the model and registers both action handlers as observers,
 * or releases the view. onUnbind undoes that registration and resets the view, while onShow and
 * onHide forward visibility to the view.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.view.ViewGroup
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.JigsawSection.DataProvider
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.card.imagecardv2.action.ImageCardClickActionHandler
import com.ss.android.buzz.card.imagecardv2.action.ImageCardToggleActionHandler
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.mediacover.config.FlaggedMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter
import com.ss.android.buzz.section.mediacover.sizing.Dimens
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.framework.statistic.EventParamHelper

class GalleryCoverCard : JigsawSection() {
    lateinit var buzzGalleryCoverPresenter: MediaCoverPresenter
    lateinit var buzzGalleryCoverView: BuzzGalleryCoverView

    lateinit var mEventParamHelper: EventParamHelper

    /**
     * Both handlers are created once per card with this card. They are added on each bind that has
     * a model and removed on every unbind.
     */
    val cardStateListener = ImageCardToggleActionHandler(this)
    val cardComponentListener = ImageCardClickActionHandler(this)

    /**
     * Refreshed from the repost flag on every onBind and read by onHide. It stays false until the
     * first bind.
     */
    var isReposted: Boolean = false

    override fun onShow() {
        super.onShow()
        buzzGalleryCoverView.onShow()
    }

    override fun onHide() {
        super.onHide()
        buzzGalleryCoverView.onHide()
        // onBind bound a model only when the item was not a repost and had a model, so onPageReady
        // is skipped otherwise.
        if (!isReposted && modelKey.valueOrDefault != null) {
            buzzGalleryCoverPresenter.onPageReady()
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        buzzGalleryCoverView.reset()
        // These removals run on every unbind, including after an onBind that only released the
        // view and added no observers.
        buzzGalleryCoverPresenter.removeObserver(cardStateListener)
        buzzGalleryCoverPresenter.removeObserver(cardComponentListener)
        buzzGalleryCoverPresenter.clearObservers()
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Throws ClassCastException if the section root view is not a BuzzGalleryCoverView.
        buzzGalleryCoverView = requireSectionRootView() as BuzzGalleryCoverView

        // Apply the shared horizontal margin when the view has margin params
        (buzzGalleryCoverView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            // toInt truncates, so a spacing of 16.7 becomes a 16px margin. Assigning the params
            // back below makes the view take the new margins.
            it.leftMargin = Dimens.largeSpacing.toInt()
            it.rightMargin = Dimens.largeSpacing.toInt()
            buzzGalleryCoverView.layoutParams = it
        }

        // The feature hook comes from the root view's parent. A parent that is not a
        // BuzzFeatureHook stops creation with a RuntimeException.
        buzzGalleryCoverPresenter = MediaCoverPresenter(
            buzzGalleryCoverView,
            mEventParamHelper,
            buzzContentConfig,
            mRecycleViewItemStateOwner,
            requireRootView.parent as? BuzzFeatureHook
                ?: throw RuntimeException("CardRootView cast fail"),
            null,
            null
        )
    }

    fun setItemStateOwner(recycleViewItemStateOwner: ItemStateObserverRegistry) {
        mRecycleViewItemStateOwner = recycleViewItemStateOwner
    }

    fun setContentConfig(buzzContentConfig: FlaggedMediaCoverConfig) {
        this.buzzContentConfig = buzzContentConfig
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        mEventParamHelper = eventParamHelper
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // Can be null. A null model takes the releaseView branch below, just like a repost.
        val galleryCoverModel = modelKey.valueOrDefault
        isReposted = repostFlagKey.value
        if (isReposted || galleryCoverModel == null) {
            // Example: a flag of true with a non-null model still releases the view, so reposts
            // never bind a gallery model here.
            buzzGalleryCoverPresenter.releaseView()
        } else {
            buzzGalleryCoverPresenter.bindModel(galleryCoverModel)
            buzzGalleryCoverPresenter.reset()
            // Observers are added only after the model is bound and the presenter is reset.
            buzzGalleryCoverPresenter.addObserver(cardStateListener)
            buzzGalleryCoverPresenter.addObserver(cardComponentListener)
        }
    }

    /**
     * Both lateinit fields are filled only through setContentConfig and setItemStateOwner, which
     * must run before onViewCreated.
     */
    lateinit var buzzContentConfig: FlaggedMediaCoverConfig
    lateinit var mRecycleViewItemStateOwner: ItemStateObserverRegistry

    /**
     * Supplies the lookup key and expected class for the cover model that onBind reads.
     */
    inner class GalleryCoverModelKey : DataProvider<GalleryMediaModel>() {
        override fun getKey(): String = "buzz_gallery_cover_model"
        override fun getDataType(): Class<GalleryMediaModel> = GalleryMediaModel::class.java
    }

    inner class GalleryCoverRepostFlagKey : DataProvider<Boolean>() {
        override fun getKey(): String = "buzz_gallery_cover_is_repost_card"
        override fun getDataType(): Class<Boolean> = Boolean::class.java
    }

    /**
     * One instance of each key per card, shared by onBind and onHide.
     */
    val modelKey: DataProvider<GalleryMediaModel> = GalleryCoverModelKey()
    val repostFlagKey: DataProvider<Boolean> = GalleryCoverRepostFlagKey()

    companion object
}
