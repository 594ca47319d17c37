package com.ss.android.buzz

import com.bytedance.i18n.android.jigsaw.engine.transformer.model.StreamResponse
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls
import com.google.gson.reflect.TypeToken
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * One article by its ids, as the stream serves a single post (/stream/get_one_post).
 */
object BuzzArticleRepository {
    /**
     * The article, from the app's article cache first when useCache, else from the server; null
     * when the server has none or the request fails.
     */
    fun fetchArticleAsync(groupId: Long, itemId: Long, aggrType: Int, useCache: Boolean): Deferred<ArticleModel?> =
        GlobalScope.async(ThreadPools.io()) {
            if (useCache) {
                ArticleCache.getArticleByGroupId(groupId)?.let { return@async it }
            }
            try {
                val url = UrlBuilder(FeedUrls.GET_ONE_POST_URL)
                    .addParam("group_id", groupId)
                    .addParam("item_id", itemId)
                    .addParam("aggr_type", aggrType)
                    .build()
                val body = NetworkClient.getDefault().get(url)
                val type = object : TypeToken<BaseResp<StreamResponse<ArticleModel>>>() {}.type
                val resp: BaseResp<StreamResponse<ArticleModel>>? = GsonProvider.getGson().fromJson(body, type)
                resp?.data?.streamItems?.firstOrNull()
            } catch (e: Exception) {
                null
            }
        }
}
