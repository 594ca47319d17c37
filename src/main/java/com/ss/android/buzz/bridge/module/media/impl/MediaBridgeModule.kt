/*
 * Serves media bridge calls: opening an immersive video feed, opening an image or poll-option
 * viewer, and cancelling image loads. Both open methods resolve the article from source through
 * BridgeRouteUtils.parseArticle, cache it in ArticleCache under its group id, then route to a page
 * with bundle extras. Event params are attached only when the module was built with a non-null
 * EventParamHelper. cancelLoadingImage parses request ids from JSON and hands the same list to two
 * cancellers.
 */
package com.ss.android.buzz.bridge.module.media.impl

import com.bytedance.i18n.router.openUrl
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.article.detail.ImageRequestRegistry
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.bridge.module.media.MediaBridge
import com.ss.android.buzz.bridge.utils.BridgeRouteUtils
import com.ss.android.buzz.bridge.utils.ImageBridgeUtils
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.StatisticBundleHelper
import org.json.JSONArray
import org.json.JSONException

class MediaBridgeModule(val eventParams: EventParamHelper?) : MediaBridge() {
    override fun openImmersive(bridgeContext: BridgeContext, source: String?, enterFrom: String?, channelId: String?, extra: String?) {
        BridgeRouteUtils.parseArticle(bridgeContext, source) { activity, article ->
            ArticleCache.cacheArticle(article.groupId, article, true)
            // A missing video or immersive type falls back to horizontal, and only the exact value
            // "vertical" picks the vertical feed route.
            val direction = article.video?.immersiveType ?: "horizontal"
            val routeURL = if (direction == "vertical") {
                "//buzz/videofeed_vertical"
            } else {
                "//buzz/videofeed"
            }

            openUrl(routeURL, activity) {
                putLong("group_id", article.groupId)
                putLong("item_id", article.itemId)
                putString("video_immersive_direct", direction)
                putString("come_from", enterFrom)
                // A null channel id is sent as an empty string, while come_from may stay null.
                putString("category_name", channelId ?: "")
                eventParams?.let { StatisticBundleHelper.putEventParams(this, it) }
            }
        }
    }

    override fun openImageViewer(bridgeContext: BridgeContext, source: String?, podcastId: String?, index: String?) {
        BridgeRouteUtils.parseArticle(bridgeContext, source) { activity, article ->
            ArticleCache.cacheArticle(article.groupId, article, true)
            // Posts with poll options open the selected option's image; others open the photo viewer.
            if (article.pollInfo != null) {
                // The index is parsed leniently: null or "abc" becomes 0, "2" becomes 2; an
                // out-of-range index or an option without an image yields null, so nothing opens.
                article.pollInfo!!.options?.getOrNull(index?.toIntOrNull() ?: 0)?.originalImage?.getFirstUrl()?.let {
                    openUrl(
                        "//buzz/profile/photo",
                        activity
                    ) {
                        putSerializable(
                            "ImageList", arrayListOf(
                                it
                            )
                        )
                    }
                }
            } else {
                openUrl(
                    "//buzz/photoviewer",
                    activity
                ) {
                    putLong("extra_data", article.groupId)
                    putBoolean("extra_from", false)
                    // Uses the same index fallback as the poll branch, so a non-numeric index
                    // opens the first photo.
                    putInt("extra_positon", index?.toIntOrNull() ?: 0)
                    eventParams?.let { StatisticBundleHelper.putEventParams(this, it) }
                }
            }

            // Success is reported after either branch, even when the poll branch opened nothing.
            bridgeContext.callback(BridgeResult.createSuccessResult(null, "success"))
        }
    }

    @Throws(JSONException::class)
    override fun cancelLoadingImage(bridgeContext: BridgeContext, reqIds: String?) {
        // Input that is not a JSON array throws JSONException, which the @Throws declaration
        // passes on to the caller.
        val jsonArray = JSONArray(reqIds)
        // Only string entries are request ids; anything else is skipped.
        val list: MutableList<String> = ArrayList()
        // For example, ["a", 5, "b"] yields ["a", "b"].
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray[i]
            if (value is String) {
                list.add(value)
            }
        }

        ImageBridgeUtils.cancelLoadingImages(list)
        ImageRequestRegistry.cancelRequests(list)
    }
}
