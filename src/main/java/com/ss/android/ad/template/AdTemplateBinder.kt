/*
 * Picks a renderer from the ad JSON's ad_data.ad_style and inflates it into a host container in a
 * fixed order: create the view, fetch the ad, bind it, then show the container. Any exception
 * along the way is reported, not thrown.
 */
package com.ss.android.ad.template

import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.ad.template.image.MultiImageTemplate
import com.ss.android.ad.template.image.SingleImageTemplate
import com.ss.android.ad.template.video.VideoTemplate
import com.ss.android.application.article.ad.handler.view.AdTemplateContext
import com.ss.android.application.article.ad.handler.view.AdViewInflater
import com.ss.android.application.article.ad.handler.view.AdViewRenderer
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.JsonUtils

@ServiceBinding(value = AdViewInflater::class)
class AdTemplateBinder : AdViewInflater {
    // ad_style values: 2 single image, 7 multi image, 9 video
    private fun createTemplate(type: Int): AdViewRenderer? = when (type) {
        2 -> SingleImageTemplate()
        7 -> MultiImageTemplate()
        9 -> VideoTemplate()
        else -> null
    }

    override suspend fun inflate(adTemplateContext: AdTemplateContext, parentView: ViewGroup) {
        // A container that already has children counts as inflated, so calling again adds no
        // second ad.
        if (parentView.childCount > 0) return

        try {
            val adJson = adTemplateContext.adJson
            // A missing ad_data object throws and ends in the catch. A missing ad_style reads as
            // 0, which matches no template.
            val adType = JsonUtils.toJsonObject(adJson).getJSONObject("ad_data").optInt("ad_style")
            val template = createTemplate(adType) ?: return
            val view = template.createView(parentView.context, parentView)
            val ad = template.fetchAd(adTemplateContext.adJson) ?: return
            template.bindView(view, ad)
            // Reached only when a template matched and fetchAd returned an ad.
            parentView.visibility = View.VISIBLE
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }
}
