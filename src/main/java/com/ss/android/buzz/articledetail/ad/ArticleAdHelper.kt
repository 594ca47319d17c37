/*
 * Hides or fills the article page's ad slot through extension functions on the detail fragment,
 * callable only inside this helper's scope. Both find the slot by its view id. Filling happens in
 * a launched coroutine and hands the native-ad JSON to a service-provided inflater.
 */
package com.ss.android.buzz.articledetail.ad

import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.ad.handler.view.AdTemplateContext
import com.ss.android.application.article.ad.handler.view.AdViewInflater
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.ArticleDetailFragment
import com.ss.android.buzz.articledetail.model.ArticleInfo
import id.co.quavinia.R
import kotlinx.coroutines.launch

class ArticleAdHelper() {

    fun ArticleDetailFragment.hideAdContainer(articleModel: ArticleModel) {
        // requireView throws if the fragment has no view yet; the articleModel argument is not
        // read.
        val container = requireView().findViewById<FrameLayout>(R.id.ad_container)!!
        container.visibility = View.GONE
    }

    fun ArticleDetailFragment.updateAdView(articleModel: ArticleModel, articleInfoBabe: ArticleInfo) {

        launch {

            // Null, empty or whitespace-only JSON ends the coroutine without touching the
            // container, so the slot keeps its prior state.
            val nativeAdJson = articleInfoBabe.commonNativeAdJson?.takeIf { it.isNotBlank() } ?: return@launch

            val adViewInflater = ServiceFactory.get(AdViewInflater::class.java)
            val context = AdTemplateContext(nativeAdJson)
            val adContainer = requireView().findViewById<FrameLayout>(R.id.ad_container)!!
            adViewInflater.inflate(context, adContainer)
        }
    }
}
