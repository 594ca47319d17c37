package com.ss.android.buzz.bridge.utils

import android.app.Activity
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.ArticleModel

/**
 * Turns the article a page hands to a bridge call (its JSON) into the app's article for the
 * call's activity; when either is missing the page gets an error result and nothing else runs.
 */
object BridgeRouteUtils {
    fun parseArticle(
        bridgeContext: BridgeContext,
        articleJson: String?,
        block: (activity: Activity, article: ArticleModel) -> Unit
    ) {
        if (articleJson.isNullOrEmpty()) {
            bridgeContext.callback(BridgeResult.createErrorResult("param article is NULL!"))
            return
        }
        val article = try {
            ArticleModel.parse(articleJson)
        } catch (e: Exception) {
            null
        }
        if (article == null) {
            bridgeContext.callback(BridgeResult.createErrorResult("article parse err!"))
            return
        }
        val activity = bridgeContext.activity
        if (activity == null) {
            bridgeContext.callback(BridgeResult.createErrorResult("activity is NULL!"))
            return
        }
        block(activity, article)
    }
}
