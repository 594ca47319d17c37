/*
 * Shows the cover of a reposted image item by driving a GalleryCoverPresenter over the section's
 * root view, and does so only when the repost flag is set. As with the other setters here,
 * setItemStateOwner, setRepostConfig and setEventParamHelper must run before onViewCreated, which
 * reads them when building the presenter. This presenter also receives the section's lifecycle
 * owner. When the flag is true, onBind binds the repost model and registers both action handlers.
 * Otherwise it releases the view. onUnbind removes the handlers and resets the view.
 */
package com.ss.android.buzz.card.imagecardv2.section

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.JigsawSection.DataProvider
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.card.imagecardv2.action.ImageCardClickActionHandler
import com.ss.android.buzz.card.imagecardv2.action.ImageCardToggleActionHandler
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.section.mediacover.config.HeadAutoPlayMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.GalleryCoverModel
import com.ss.android.buzz.section.mediacover.presenter.GalleryCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.framework.statistic.EventParamHelper

class ImageRepostCard : JigsawSection() {

    lateinit var mRepostPresenter: GalleryCoverPresenter
    lateinit var buzzRepostCoverView: BuzzImageRepostMediaView

    lateinit var mEventParamHelper: EventParamHelper

    /**
     * Built once per card with this card and re-added on each repost bind.
     */
    val cardStateListener = ImageCardToggleActionHandler(this)
    val cardComponentListener = ImageCardClickActionHandler(this)

    var isReposted: Boolean = false

    override fun onShow() {
        super.onShow()
        buzzRepostCoverView.onShow()
    }

    override fun onHide() {
        super.onHide()
        buzzRepostCoverView.onHide()
    }

    override fun onUnbind() {
        super.onUnbind()
        // Reset and observer removal run on every unbind, even when onBind only released the view.
        buzzRepostCoverView.reset()
        mRepostPresenter.removeObserver(cardStateListener)
        mRepostPresenter.removeObserver(cardComponentListener)
        mRepostPresenter.clearObservers()

    }

    override fun onViewCreated() {
        super.onViewCreated()
        // Throws ClassCastException unless the section root view is a BuzzImageRepostMediaView.
        buzzRepostCoverView = requireSectionRootView() as BuzzImageRepostMediaView
        // The same section root view must also implement BuzzFeatureHook, otherwise a
        // RuntimeException is thrown. The last two constructor arguments are passed as null.
        mRepostPresenter = GalleryCoverPresenter(
            buzzRepostCoverView,
            mEventParamHelper,
            imageRepostConfig,
            requireLifecycleOwner(),
            mRecycleViewItemStateOwner,
            requireSectionRootView() as? BuzzFeatureHook
                ?: throw RuntimeException("cardrootview must be IRecycleItemView"),
            null,
            null
        )
    }

    fun setItemStateOwner(recycleViewItemStateOwner: ItemStateObserverRegistry) {
        mRecycleViewItemStateOwner = recycleViewItemStateOwner
    }

    fun setRepostConfig(imageRepostConfig: HeadAutoPlayMediaCoverConfig) {
        this.imageRepostConfig = imageRepostConfig
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        mEventParamHelper = eventParamHelper
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        // The flag alone picks the branch: true binds the repost model, and false releases the
        // view.
        isReposted = repostFlagKey.value
        if (isReposted) {
            // The model is read with value rather than valueOrDefault and is passed straight to
            // bindModel.
            val repostModel = repostModelKey.value
            mRepostPresenter.bindModel(repostModel)
            mRepostPresenter.reset()
            mRepostPresenter.addObserver(cardStateListener)
            mRepostPresenter.addObserver(cardComponentListener)
        } else {
            mRepostPresenter.releaseView()
        }
    }

    /**
     * Filled through setRepostConfig and setItemStateOwner, and read once in onViewCreated.
     */
    lateinit var imageRepostConfig: HeadAutoPlayMediaCoverConfig
    lateinit var mRecycleViewItemStateOwner: ItemStateObserverRegistry

    /**
     * Supplies the lookup key and expected class for the repost model that onBind reads.
     */
    inner class ImageRepostModelKey : DataProvider<GalleryCoverModel>() {
        override fun getKey(): String = "buzz_image_repost_model"
        override fun getDataType(): Class<GalleryCoverModel> = GalleryCoverModel::class.java
    }

    /**
     * Supplies the lookup key for the Boolean that decides whether this section binds or releases.
     */
    inner class ImageRepostFlagKey : DataProvider<Boolean>() {
        override fun getKey(): String = "buzz_image_repost_is_repost_card"
        override fun getDataType(): Class<Boolean> = Boolean::class.java
    }

    val repostFlagKey: DataProvider<Boolean> = ImageRepostFlagKey()
    val repostModelKey: DataProvider<GalleryCoverModel> = ImageRepostModelKey()

    companion object
}
