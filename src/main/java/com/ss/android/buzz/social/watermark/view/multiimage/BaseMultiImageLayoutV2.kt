/*
 * Base for constraint layouts that draw several images as a gallery cover in the share watermark.
 * Subclasses supply layoutId, which init inflates into this view. bindGalleryCoverView loads each
 * image with a rounded-corner request and awaits the results in list order. It wraps the non-null
 * drawables in a GalleryMediaModel and passes that to a new MediaCoverPresenter, which binds the
 * model and then resets.
 */
package com.ss.android.buzz.social.watermark.view.multiimage

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ss.android.buzz.NoOpBuzzFeatureHook
import com.ss.android.buzz.feed.lifecycle.GlobalItemStateOwner
import com.ss.android.buzz.section.mediacover.config.FlaggedMediaCoverConfig
import com.ss.android.buzz.section.mediacover.model.GalleryMediaModel
import com.ss.android.buzz.section.mediacover.presenter.MediaCoverPresenter
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.framework.image.ImageLoader
import com.ss.android.buzz.BzImage
import com.ss.android.framework.imageloader.base.request.ImageRequestBuilder
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import android.ss.com.uilanguage.UiLanguageManager

abstract class BaseMultiImageLayoutV2(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {
    abstract val layoutId: Int

    init {
        inflate(context, layoutId, this)
    }

    suspend fun bindGalleryCoverView(galleryCover: BuzzGalleryCoverView, urls: List<BzImage>?) {

        // The corner radius is 4 dp, converted to pixels for the current display density.
        val rounding = DimenUtils.dpToPx(4)
        val requestBuilder = ImageRequestBuilder().setRoundedCornerRadius(rounding)

        // A load is requested for every image before any result is awaited. When urls is null, the
        // model gets a null image list rather than an empty one.
        val s = urls?.map {
            ImageLoader.load(it, context, requestBuilder)
        }

        val mediaModel = GalleryMediaModel(
                0,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                null,
                s?.map { it.await() }?.filterNotNull()
        )
        // A new presenter is built on every call and is not kept by this view.
        val presenter = MediaCoverPresenter(
                galleryCover,
                EventParamHelper(null, "multi-img"),
                FlaggedMediaCoverConfig(
                    UiLanguageManager.getCurrentLocale(),
                    true,
                    null
                ),
                GlobalItemStateOwner,
                NoOpBuzzFeatureHook.INSTANCE,
                null,
                null
        )
        presenter.bindModel(mediaModel)
        presenter.reset()
    }
}
