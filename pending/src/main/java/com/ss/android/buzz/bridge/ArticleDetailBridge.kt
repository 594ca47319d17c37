package com.ss.android.buzz.bridge

import com.bytedance.i18n.foundation.init_bridge.JsBridge
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import com.ss.android.utils.GsonProvider

@ServiceBinding(JsBridge::class)
class ArticleDetailBridge : JsBridge {

    /**
     * Called from JS as "feed.pageToDetail". Every path ends in exactly one callback: a null
     * article, a parse returning null or a missing activity each send their own message; otherwise
     * "success" follows the navigation.
     */
    @com.bytedance.sdk.bridge.a.c(a = "feed.pageToDetail", c = "ASYNC")
    fun goArticleDetailPage(
        @com.bytedance.sdk.bridge.a.b_2 bridgeContext: com.bytedance.sdk.bridge.model.d,
        @com.bytedance.sdk.bridge.a.d(a = "article") article: String?,
        @com.bytedance.sdk.bridge.a.d(a = "section") section: String?,
        @com.bytedance.sdk.bridge.a.d(a = "view_tab") viewTab: String?,
        @com.bytedance.sdk.bridge.a.d(a = "enter_from") enterFrom: String?,
        @com.bytedance.sdk.bridge.a.d(a = "category_name") categoryName: String?
    ) {
        if (article == null) {
            bridgeContext.callback(BridgeResult.a.d("param article is NULL!"))
        } else {
            val articleModel =
                GsonProvider.getGson().fromJson(article, ArticleModel::class.java)
            if (articleModel == null) {
                bridgeContext.callback(BridgeResult.a.d("article parse err!"))
            } else {
                val activity = bridgeContext.activity
                if (activity == null) {
                    bridgeContext.callback(BridgeResult.a.d("activity is NULL!"))
                } else {
                    val paramHelper = EventParamHelper(null, "PageToDetailModuleImpl")
                    // The model is prepared and cached under groupId before openUrl, matching the
                    // group_id extra put in the bundle below.
                    ArticleModel.prepare(articleModel)
                    ArticleCache.cacheArticle(articleModel.groupId, articleModel, true)
                    BuzzEventLogger.addArticleParams(paramHelper, articleModel)
                    paramHelper.putValue("view_tab", viewTab)
                    paramHelper.putValue("enter_from", enterFrom)
                    paramHelper.putValue("category_name", categoryName)
                    openUrl(
                        "//topbuzz/buzz/detail",
                        activity
                    ) { bundle ->
                        bundle.putLong("group_id", articleModel.groupId)
                        bundle.putLong("item_id", articleModel.itemId)
                        bundle.putString("section", section)
                        StatisticBundleHelper.putEventParams(bundle, paramHelper)
                    }
                    // "success" is sent as soon as openUrl returns, not when the detail page has
                    // loaded.
                    bridgeContext.callback(BridgeResult.a.a(null, "success"))
                }
            }
        }
    }
}
