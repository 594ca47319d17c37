/*
 * Renders a single-image ad by loading the ad's first image URL into the ad_media view, with a
 * placeholder and corners rounded to 6 dp converted to pixels.
 */
package com.ss.android.ad.template.image

import android.view.View
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.common.BaseAdView
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.base.SSImageView
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import java.util.UUID

class SingleImageTemplate : BaseAdView() {

    override fun getViewType(): Int {
        return R.layout.a5p
    }

    override fun bindAdData(adView: View, adData: Ad) {
        // The placeholder key is a new random UUID on every bind.
        ImageLoader.get().with(adView.context)
            .load(adData.adInfo?.firstImageUrl)
            .placeholder(
                ImageDrawableHelper.getImageDrawable(
                    UUID.randomUUID().toString(),
                    null
                )
            )
            .roundedCorners(DimensionUtils.dpToPx(6, adView.context))
            .into(findViewCached(R.id.ad_media) as SSImageView)
    }
}
