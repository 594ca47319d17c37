/*
 * Serves recommended users one at a time. Each call takes a mutex, hands out the head of a cached
 * list if one exists for the key, and otherwise fetches a fresh list from the server. That list is
 * stored in a bounded cache under its first item's impression id, and its first item is returned.
 * RemoteUserFetcher builds the request and turns every failure into a null result.
 */
package com.ss.android.buzz.recommenduser

import com.bytedance.i18n.business.category.tab.KolUserRecommender
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.bean.nativeprofile.RecommendUserItemModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.utils.network.ForbiddenException
import com.ss.android.utils.network.ServerRespException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@ServiceBinding(KolUserRecommender::class)
class RecommendUserRepository : KolUserRecommender {
    private val remote = RemoteUserFetcher()
    private val mutex = Mutex()

    // 最多保留10个推荐结果
    private val cache = RecommendUserCache()

    /**
     * Runs loadAndCacheUser from Continuation-based callers; it returns the coroutine-suspended
     * marker when the work suspends, or the result when it finishes at once.
     */
    override fun fetchRecommendUsers(
        key: String,
        helper: EventParamHelper,
        callback: KolUserRecommender.UserCallback<RecommendUserItemModel>,
        continuation: Continuation<in Unit>
    ): Any? = suspend {
        loadAndCacheUser(key, helper, callback)
    }.startCoroutineUninterceptedOrReturn(continuation)

    suspend fun loadAndCacheUser(
        key: String,
        helper: EventParamHelper,
        callback: KolUserRecommender.UserCallback<RecommendUserItemModel>
    ) {
        // The lock makes the cache check, fetch and store one step, so two concurrent callers
        // cannot take the same cached item or start overlapping fetches.
        mutex.withLock {
            val cached = cache[key]
            if (!cached.isNullOrEmpty()) {
                // Each cached list is used as a queue: a list of 4 serves the next 4 calls for
                // that key, and the call after that fetches again.
                callback.onResult(cached.removeAt(0))
                return
            }

            val list = remote.fetchUsers(helper)
            // When the fetch returns null or an empty list, the callback is never invoked.
            if (!list.isNullOrEmpty()) {
                val impressionId = list[0].impressionId
                // 只缓存第一位的impression Id对应的推荐结果
                cache[impressionId] = list
                callback.onResult(list.removeAt(0))
            }
        }
    }

    internal class RemoteUserFetcher : RecommendFetcher<RecommendUserItemModel>() {
        private val networkClient: com.bytedance.common.utility.NetworkClient =
            com.bytedance.common.utility.NetworkClient.getDefault()
        private val configService: ApiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()

        class FollowRecommendsTypeToken : TypeToken<BaseResp<RecommendFollowModel>>()

        override suspend fun fetchUsers(helper: EventParamHelper): MutableList<RecommendUserItemModel>? {
            // Both media_id and source_type must be present, or no request is made.
            if (helper.getParam("media_id") == null || helper.getParam("source_type") == null) return null

            return fetchSupplementCards(helper).await()?.followRecommendsList
        }

        /**
         * Runs the request on the shared thread pool and resolves to the follow-recommend model,
         * or null on any failure.
         */
        private fun fetchSupplementCards(helper: EventParamHelper): Deferred<RecommendFollowModel?> = GlobalScope.async(ThreadPools.dispatcher()) {
            val url = "${configService.getHost()}/api/${configService.getApiVersion()}/follow_recommends/supplement_cards"
            val urlBuilder = UrlBuilder(url)
            urlBuilder.addParam("follow_user_id", helper.getParam("media_id"))
            urlBuilder.addParam("count", 5)
            urlBuilder.addParam("source_chnid", helper.getParam("source_chnid"))
            // source_type and group_id are added only when present; the other parameters are
            // always sent.
            helper.getParam("source_type")?.let {
                urlBuilder.addParam("source_type", it)
            }
            helper.getParam("group_id")?.let {
                urlBuilder.addParam("group_id", it)
            }
            urlBuilder.addParam("media_id", helper.getParam("media_id"))
            urlBuilder.addParam("action", 0)

            try {
                val response = networkClient.get(urlBuilder.build())
                val data = GsonProvider.getDefaultGson().fromJson<BaseResp<RecommendFollowModel>>(response, FollowRecommendsTypeToken().type)
                // A 403 permission status, an unsuccessful response and a null data body each
                // throw, and the catch below turns all of them into null.
                if (data.permissionStatus == 403) {
                    throw ForbiddenException(data.permissionStatus)
                }

                if (!data.isSuccess) {
                    throw ServerRespException(data.errorCode, null, com.google.gson.JsonParser().parse(response))
                }

                return@async data.data!!
            } catch (e: Exception) {
                return@async null
            }
        }
    }

    companion object {
    }
}
