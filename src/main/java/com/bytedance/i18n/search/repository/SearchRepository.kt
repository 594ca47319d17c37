/*
 * Fronts search data by passing each request to a remote data source and writing fetched hot words
 * and placeholders into a hot-words cache. The hot-words and placeholder flows each start two
 * concurrent producers in a channel flow. Collectors may therefore receive two values, including
 * nulls, in whichever order the producers finish.
 */
package com.bytedance.i18n.search.repository

import com.bytedance.i18n.business.trends.model.BuzzHotWordsDataV2
import com.bytedance.i18n.search.model.SearchPlaceholder
import com.bytedance.i18n.search.model.SugRequestParams
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.repository.cache.HotWordsRepository
import com.bytedance.i18n.search.repository.cache.HotWordsCacheRepository
import com.bytedance.i18n.search.repository.network.SearchRemoteDataSource
import com.bytedance.i18n.search.repository.network.SearchRemoteDataSourceImpl
import com.ss.android.buzz.event.BuzzSearchEvent
import com.ss.android.buzz.model.SearchRequestParams
import com.ss.android.buzz.model.BuzzSearchBarConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

class SearchRepository {

    // 热词部分
    private val hotWordsRepository: HotWordsRepository = HotWordsCacheRepository()

    // 网络接口部分
    private val remoteDataSource: SearchRemoteDataSource = SearchRemoteDataSourceImpl()

    fun getSearchConfig(): BuzzSearchBarConfig? = remoteDataSource.getSearchConfig()

    /**
     * Returns null and leaves the cache untouched when the remote fetch yields null; otherwise it
     * caches the result before returning it.
     */
    private fun loadHotWords(traceId: String): BuzzHotWordsDataV2? {
        return remoteDataSource.fetchHotWords(traceId)?.apply {
            hotWordsRepository.setHotWords(this)
        }
    }

    // 搜索结果
    fun fetchSearchResult(params: SugRequestParams): SugResponse {
        return remoteDataSource.fetchSearchResult(params)
    }

    suspend fun fetchEvent(request: SearchRequestParams): BuzzSearchEvent = remoteDataSource.fetchEvent(request)

    /**
     * Both launches run concurrently. The cache read can finish before the network result is
     * stored, so collectors may first see the older cached value.
     */
    suspend fun getHotWords(traceId: String): Flow<BuzzHotWordsDataV2?> {
        return channelFlow {
            launch { send(hotWordsRepository.getHotWords()) }

            launch { send(loadHotWords(traceId)) }
        }
    }

    private fun loadSearchPlaceholder(
        traceId: String,
        pageId: String,
        pageType: String
    ): SearchPlaceholder? {
        return remoteDataSource.fetchSearchSuggest(traceId, pageId, pageType)?.apply {
            hotWordsRepository.onSearchPlaceholder(this)
        }
    }

    fun getSearchPlaceholder(
        traceId: String,
        pageId: String,
        pageType: String
    ): Flow<SearchPlaceholder?> {
        return channelFlow {
            launch { send(loadSearchPlaceholder(traceId, pageId, pageType)) }

            // Repeats the same fetch without updating the cache, so one collection makes two
            // network requests.
            launch { send(remoteDataSource.fetchSearchSuggest(traceId, pageId, pageType)) }
        }
    }
}
