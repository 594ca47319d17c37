/*
 * Holds the article counters and user-state flags that Gson reads from the article info API.
 * fetchArticleInfo builds the request URL from the ApiConfig and parses the BaseResp envelope. It
 * returns a Deferred whose result is the data on success, a placeholder marked invisible on a 403,
 * or null on any other failure.
 */
package com.ss.android.buzz

import com.bytedance.common.utility.NetworkClient
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlin.coroutines.CoroutineContext

class BuzzArticleInfo {

    /**
     * Gson builds this class through its no-arg constructor, so fields missing from the response
     * keep these initial values.
     */
    @SerializedName("view_count")
    var viewCount = 0

    @SerializedName("impression_count")
    var impressionCount : Long = 0

    @SerializedName("recommend_count")
    var recommendCount : Long = 0

    @SerializedName("digg_count")
    var diggCount = 0

    @SerializedName("bury_count")
    var buryCount = 0

    @SerializedName("comment_count")
    var commentCount = 0

    @SerializedName("repost_count")
    var repostCount = 0

    @SerializedName("user_digg")
    var userDigg = 0

    @SerializedName("user_bury")
    var userBury = 0

    @SerializedName("delete")
    var delete = 0

    @SerializedName("user_repin")
    var userRepin = 0

    @SerializedName("like_count")
    var likeCount = 0

    @SerializedName("user_like")
    var userLike = 0

    @SerializedName("review_reason_text")
    var reviewReasonText: String? = null

    /**
     * Defaults to a fresh ShareSwitches when the response omits action_control.
     */
    @SerializedName("action_control")
    val actionControl: ShareSwitches = ShareSwitches()

    // not contained by server returned
    var visible: Boolean = true

    companion object {
        /**
         * The request runs on contextJob plus the IO dispatcher, so if contextJob carries a Job,
         * cancelling it cancels this request; itemId defaults to gid and aggrType to 0.
         */
        fun fetchArticleInfo(requestCtx: ApiConfig,
                             networkClient: NetworkClient,
                             contextJob: CoroutineContext,
                             gid: Long,
                             itemId: Long = gid,
                             aggrType: Int = 0,
                             comeFrom: String?) =
            GlobalScope.async(contextJob + ThreadPools.ioDispatcher()) {
                try {
                    val url = UrlBuilder("${requestCtx.baseUrl}/api/${requestCtx.apiVersion}/article/info")
                    url.addParam("group_id", gid)
                    url.addParam("item_id", itemId)
                    url.addParam("aggr_type", aggrType)
                    url.addParam("context", 1)
                    url.addParam("come_from", comeFrom)

                    val resp = networkClient.get(url.build())
                    // The anonymous TypeToken keeps the generic argument, so Gson builds
                    // BaseResp<BuzzArticleInfo> rather than an erased type.
                    val baseResp = GsonProvider.getDefaultGson().fromJson<BaseResp<BuzzArticleInfo>>(
                        resp, object : TypeToken<BaseResp<BuzzArticleInfo>>() {}.type
                    )
                    // The 403 check comes before isSuccess, so a forbidden article becomes
                    // ForbiddenException rather than a generic server error.
                    if (baseResp.permissionStatus == 403) {
                        throw ForbiddenException(baseResp.permissionStatus)
                    } else if (!baseResp.isSuccess) {
                        throw ServerRespException(
                            baseResp.errorCode,
                            null,
                            JsonParser().parse(resp)
                        )
                    } else {
                        // If a successful response has no data, the !! throws and the catch below
                        // yields null.
                        return@async baseResp.data!!
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    // Only ForbiddenException produces an object, a zero-count BuzzArticleInfo
                    // with visible set to false; network, parse and server errors give null.
                    return@async when (ex) {
                        is ForbiddenException -> {
                            BuzzArticleInfo().apply {
                                visible = false
                            }
                        }
                        else -> null
                    }
                }
            }
    }
}
