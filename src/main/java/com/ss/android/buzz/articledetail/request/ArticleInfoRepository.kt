/*
 * Gets article metadata for a group id in the same two steps as the content fetch: a process-wide
 * map first, then the article info endpoint with the ids sent as query parameters. From the
 * network reply it also keeps the raw "common_native_ad" JSON on the result, and it rejects
 * results marked invalid. For fallback requests it further parses the whole "data" object into an
 * ArticleModel. Only valid results are cached, and every problem comes back as Result2.Failure.
 */
package com.ss.android.buzz.articledetail.request

import android.text.TextUtils
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.share.base.SharePrefModel
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.common.result.Result2
import com.ss.android.kirby.DataFetcher
import com.ss.android.network.AbsNetworkClient
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.kit.string.StringUtils
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException

class ArticleInfoRepository : DataFetcher<ArticleInfo, ArticleInfoRequest> {
    /**
     * Shared by all instances; a refetch for the same group id overwrites the entry.
     */
    companion object {
        // Fetched infos keyed by group id, shared by all instances
        private val cache = mutableMapOf<String, ArticleInfo>()
    }

    private val service = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val client: NetworkClient = AbsNetworkClient.getDefault()

    /**
     * A miss comes back as a Failure, with no network call.
     */
    override suspend fun fetchFromFirstSource(request: ArticleInfoRequest?): Result2<ArticleInfo> {
        request?.run {
            cache[groupId]?.let {
                return Result2.Success(it)
            } ?: run {
                return Result2.Failure(RuntimeException("no cache"))
            }
        } ?: return Result2.Failure(IllegalArgumentException("ArticleInfoRequest is null"))
    }

    override suspend fun fetchFromSecondSource(request: ArticleInfoRequest?): Result2<ArticleInfo> {
        request?.run {
            val builder = UrlBuilder("${service.getHost()}/api/${service.getApiVersion()}/article/info")
            builder.addParam("group_id", groupId)
            builder.addParam("item_id", itemId)
            builder.addParam("aggr_type", aggrType)
            // context, flag and gender are sent with fixed values that no part of the request can
            // change.
            builder.addParam("context", 1)
            builder.addParam("flag", 0)
            builder.addParam("gender", 0)
            val params = HashMap<String, String>()
            if (!StringUtils.isEmpty(category)) {
                builder.addParam("from_category", category)
            }
            // The logo name comes from SharePrefModel's direct-share guide, and is sent only when
            // that guide exists and the name is non-empty.
            val guide = SharePrefModel.getInstance().mShareDirectGuide.getValue()
            if (guide != null && !TextUtils.isEmpty(guide.share_video_direct_logo_name)) {
                builder.addParam("logo", guide.share_video_direct_logo_name)
            }
            return try {
                val jsObj = client.get(builder.build())
                // This runs before the status checks, so a body with no "data" object already
                // fails here and is caught below. A missing "common_native_ad" key leaves the
                // string null.
                val commonNextAdNativeJson = JsonParser()
                    .parse(jsObj)
                    .asJsonObject
                    .getAsJsonObject("data")
                    .get("common_native_ad")
                    ?.toString()

                val response = GsonProvider.getDefaultGson().fromJson<BaseResp<ArticleInfo>>(
                    jsObj,
                    object :
                        TypeToken<BaseResp<ArticleInfo>?>() {}.type
                )

                // A 403 permission status is reported as forbidden before the success flag is
                // looked at.
                if (response.permissionStatus == 403) {
                    throw ForbiddenException(response.permissionStatus)
                }

                if (!response.isSuccess) {
                    throw ServerRespException(
                        response.errorCode,
                        response = JsonParser().parse(jsObj)
                    )
                }

                val data = response.data!!

                // The ad JSON is copied on before the validity check, so it is set even on data
                // that is later rejected.
                data.commonNativeAdJson = commonNextAdNativeJson

                // Invalid data throws inside the try, so it becomes a Failure and is never cached.
                data.takeIf { !it.isInvalid } ?. run {
                    // Fallback requests also parse the raw "data" object as a full article model
                    if (fallBackRequest) {
                        // The body is parsed a second time here, only for fallback requests.
                        val jselem = JsonParser().parse(jsObj)
                        val fallbackJson = jselem.asJsonObject
                            .getAsJsonObject("data")
                        // The fallback model gets the same raw ad JSON as its source tag.
                        fallBackArticleModel = ArticleModel.parse(fallbackJson.toString()).apply {
                            sourceTag = commonNextAdNativeJson
                        }
                    }

                    cache[groupId.toString()] = this
                    return Result2.Success(this)
                } ?: run {
                    throw IllegalArgumentException("[ArticleInfoRepository]:parse json error")
                }
            } catch (e: Exception) {
                return Result2.Failure(e)
            }
        } ?: return Result2.Failure(IllegalArgumentException("ArticleInfoRequest is null"))
    }

    override suspend fun saveData(info: ArticleInfo) {
    }
}
