/*
 * Handles the JS bridge call feed.pageToDetail, which opens the article detail route. The article
 * arrives as JSON, is parsed with Gson, and is registered and cached before navigation. Tracking
 * values from the article, plus view_tab, enter_from and category_name, are collected in an
 * EventParamHelper. They are packed into the route's bundle along with group_id, item_id and
 * section. A null article, a null parse result or a missing activity each send one error result
 * and stop; otherwise a success result follows navigation.
 */
package com.ss.android.buzz.bridge

import com.bytedance.i18n.foundation.init_bridge.JsBridge
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.babe.ArticleEventReporter
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.utils.GsonProvider

@ServiceBinding(JsBridge::class)
class ArticleDetailBridge : JsBridge {

    @BridgeMethodAnnotation(value = "feed.pageToDetail", sync = "ASYNC")
    fun goArticleDetailPage(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(value = "article") article: String?,
        @BridgeParamAnnotation(value = "section") section: String?,
        @BridgeParamAnnotation(value = "view_tab") viewTab: String?,
        @BridgeParamAnnotation(value = "enter_from") enterFrom: String?,
        @BridgeParamAnnotation(value = "category_name") categoryName: String?
    ) {
        if (article == null) {
            bridgeContext.callback(BridgeResult.createErrorResult("param article is NULL!"))
        } else {
            // Gson returns null when the string holds no JSON value, for example an empty string,
            // and that case is reported as a parse error below.
            val articleModel =
                GsonProvider.getGson().fromJson(article, ArticleModel::class.java)
            if (articleModel == null) {
                bridgeContext.callback(BridgeResult.createErrorResult("article parse err!"))
            } else {
                val activity = bridgeContext.activity
                if (activity == null) {
                    bridgeContext.callback(BridgeResult.createErrorResult("activity is NULL!"))
                } else {
                    val paramHelper = EventParamHelper(null, "PageToDetailModuleImpl")
                    // Registering and caching happen before openUrl, so the model is already
                    // stored under its groupId when the route starts.
                    ArticleModel.register(articleModel)
                    ArticleCache.cacheArticle(articleModel.groupId, articleModel, true)
                    ArticleEventReporter.addArticleParams(articleModel, paramHelper)
                    paramHelper.putValue("view_tab", viewTab)
                    paramHelper.putValue("enter_from", enterFrom)
                    paramHelper.putValue("category_name", categoryName)
                    // The lambda fills the route's bundle; section may be null and is put as is.
                    openUrl(
                        "//topbuzz/buzz/detail",
                        activity
                    ) {
                        putLong("group_id", articleModel.groupId)
                        putLong("item_id", articleModel.itemId)
                        putString("section", section)
                        // Copies everything collected in paramHelper into the same bundle, so all
                        // putValue calls above must come before this line.
                        StatisticBundleHelper.putEventParams(this, paramHelper)
                    }
                    // Success is sent as soon as openUrl returns, not when the detail page
                    // appears.
                    bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
                }
            }
        }
    }
}
