/*
 * Presents a picture post's gallery cover: construction makes this the view's presenter and adds
 * the view to the item state registry, and a tap on a picture becomes a photo viewer route. The
 * bound model that onItemBound reads is held by the base presenter.
 */
package com.ss.android.buzz.section.mediacover.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bytedance.router.SmartRouter
import com.ixigua.touchtileimageview.TouchTileImageListener
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.feed.analyse.FeedAnalyser
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry
import com.ss.android.buzz.photoviewer.TouchTileImageFragment
import com.ss.android.buzz.section.mediacover.BaseMediaCoverPresenter
import com.ss.android.buzz.section.mediacover.CoverContract
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.framework.statistic.EventParamHelper

/**
 * A picture post's gallery: the view lays the pictures out and plays its GIFs with the owner's
 * lifecycle; a tap on a picture opens the photo viewer on the post's pictures from that one.
 */
class BuzzGalleryCoverPresenter(
    private val view: CoverContract.CoverView,
    private val eventParamHelper: EventParamHelper,
    config: MediaCoverConfig,
    private val statusProvider: ItemStateObserverRegistry,
    featureHook: BuzzFeatureHook,
    feedAnalyser: FeedAnalyser?,
    analyseEvent: AnalyseEventInfo?
) : BaseMediaCoverPresenter<GalleryMediaModel, CoverContract.CoverPresenter, CoverContract.CoverView, MediaCoverConfig>(
    view,
    config,
    eventParamHelper,
    feedAnalyser,
    analyseEvent
), CoverContract.CoverPresenter {

    init {
        view.setPresenter(this)
        // The view is added with featureHook once, at construction, and stays observed for the
        // item states the registry reports.
        statusProvider.addItemStateObserver(featureHook, view)
    }

    override fun getStatistics(): EventParamHelper = eventParamHelper

    override fun getStatusProvider(): ItemStateObserverRegistry = statusProvider

    override fun updateCoverWidth(width: Int) {
        view.setCoverWidth(width)
    }

    override fun onItemBound(parent: View, index: Int) {
        val model = currentModel ?: return
        // The pictures come from images, or else from mediaItems with imageless items dropped;
        // with neither, the tap does nothing. Example: images null and three media items, one
        // without an image, give a two-picture list.
        val images = model.images ?: model.mediaItems?.mapNotNull { it.image } ?: return
        // The current Activity is preferred, and the view's own context is the fallback.
        val context = AppSettingsManager.getInstance().currentActivity ?: view.getCtx()
        val route = SmartRouter.buildRoute(context, "//buzz/profile/photo")
            .withParam("position", index)
            .withParam("image_list", images)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // and throws without it.
        if (context !is Activity) {
            route.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        route.open()
        // The viewer grows from, and shrinks back to, the picture shown at its page's index.
        TouchTileImageFragment.rectProvider = object : TouchTileImageListener {
            // The provider is a static shared by every gallery, so the last tapped gallery's view
            // supplies the target. An index that is not an Int gives null.
            override fun getTargetView(index: Any): View? = (index as? Int)?.let { view.getItemView(it) }
        }
    }
}
