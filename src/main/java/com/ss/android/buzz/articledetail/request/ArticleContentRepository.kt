/*
 * Gets article content for a group id, first from an in-memory map that every instance shares and
 * otherwise from the article content endpoint. Each successful network result is stored in that
 * map. So the first-source lookup can only succeed after a second-source fetch for the same group
 * id has already succeeded in this process. Neither fetch method throws: a null request, a cache
 * miss, a network or parse error, a 403 permission status or an unsuccessful response all come
 * back as Result2.Failure.
 */
package com.ss.android.buzz.articledetail.request

import android.text.TextUtils
import com.bytedance.common.utility.NetworkClient
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ss.android.application.article.share.base.ShareConfigHolder
import com.ss.android.buzz.articledetail.model.ArticleContent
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

class ArticleContentRepository : DataFetcher<ArticleContent, ArticleContentRequest> {

    /**
     * Nothing here removes entries, and a later successful fetch for the same group id replaces
     * the stored content.
     */
    companion object {
        // Fetched contents keyed by group id, shared by all instances
        private val cache = mutableMapOf<String, ArticleContent>()
    }

    private val service = ServiceFactory.getService(AppConfig::class.java).apiConfig
    private val client: NetworkClient = AbsNetworkClient.getDefault()

    /**
     * A lookup only in the cache, which never touches the network; a miss comes back as a Failure,
     * not as null.
     */
    override suspend fun fetchFromFirstSource(request: ArticleContentRequest?): Result2<ArticleContent> {
        request?.run {
            cache[groupId]?.let {
                return Result2.Success(it)
            } ?: run {
                return Result2.Failure(RuntimeException("no cache"))
            }
        } ?: return Result2.Failure(IllegalArgumentException("ArticleInfoRequest is null"))
    }

    override suspend fun fetchFromSecondSource(request: ArticleContentRequest?): Result2<ArticleContent> {
        request?.run {
            // The ids go into the path, not the query, in the order group, item, aggr type after a
            // literal 1; for example, group "7", item "8" and aggr "0" give
            // ".../article/content/1/7/8/0".
            val url = "${service.getHost()}/api/${service.getApiVersion()}/article/content/1/$groupId/$itemId/$aggrType"
            val builder = UrlBuilder(url)
            val params = HashMap<String, String>()
            if (!StringUtils.isEmpty(category)) {
                builder.addParam("from_category", category)
            }
            // The logo parameter is sent only when share settings exist and give a non-empty logo
            // name.
            val guide = ShareConfigHolder.getInstance().shareSettings.getValue()
            if (guide != null && !TextUtils.isEmpty(guide.share_video_direct_logo_name)) {
                params["logo"] = guide.share_video_direct_logo_name
                builder.addParam("logo", guide.share_video_direct_logo_name)
            }
            return try {
                val jsObj = client.get(builder.build())
                val response = GsonProvider.getDefaultGson().fromJson<BaseResp<ArticleContent>>(
                    jsObj,
                    object :
                        TypeToken<BaseResp<ArticleContent>?>() {}.type
                )

                // This is checked before isSuccess, so a 403 always becomes a ForbiddenException,
                // whatever the success flag says.
                if (response.permissionStatus == 403) {
                    throw ForbiddenException(response.permissionStatus)
                }

                if (!response.isSuccess) {
                    throw ServerRespException(
                        response.errorCode,
                        response = JsonParser().parse(jsObj)
                    )
                }

                // A successful response with no data throws here, and the catch below turns that
                // into a Failure.
                val data = response.data!!

                // The map is written only after both status checks and the null check pass, so
                // failed responses are never cached.
                cache[groupId] = data

                Result2.Success(data)
            } catch (e: Exception) {
                return Result2.Failure(e)
            }
        } ?: return Result2.Failure(IllegalArgumentException("ArticleContentRequest is null"))
    }

    override suspend fun saveData(content: ArticleContent) {
    }
}
