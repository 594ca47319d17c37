/*
 * Renders a multi-image ad by loading the ad's image URL list into three image views of its layout
 * through the shared image loader. Binding does nothing when adInfo or its URL list is null.
 */
package com.ss.android.ad.template.image

import android.view.View
import com.ss.android.application.article.ad.model.ad.Ad
import com.ss.android.buzz.util.ImageDrawableHelper
import com.ss.android.common.BaseAdView
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import java.util.UUID

class MultiImageTemplate : BaseAdView() {

    override fun getViewType(): Int {
        return R.layout.a5q
    }

    override fun bindAdData(adView: View, adData: Ad) {
        val urls = adData.adInfo?.imageUrls ?: return
        // Position picks the slot: index 0 goes to ad_media_left, 1 to ad_media_right_top and 2 to
        // ad_media_right_bottom. A fourth or later URL is ignored, and with fewer than three URLs
        // the remaining slots are left untouched.
        urls.forEachIndexed() { index, url ->
            when (index) {
                0 -> {
                    bindImage(adView, url, R.id.ad_media_left)
                }
                1 -> {
                    bindImage(adView, url, R.id.ad_media_right_top)
                }
                2 -> {
                    bindImage(adView, url, R.id.ad_media_right_bottom)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Each load asks for a placeholder drawable under a fresh random UUID string. The target must
     * be an SSImageView or the cast throws.
     */
    private fun bindImage(view: View, url: String, mediaId: Int) {
        ImageLoader.get().with(view.context)
            .load(url)
            .placeholder(
                ImageDrawableHelper.getImageDrawable(
                    UUID.randomUUID().toString(),
                    null
                )
            )
            .into(findViewCached(mediaId) as SSImageView)
    }
}
