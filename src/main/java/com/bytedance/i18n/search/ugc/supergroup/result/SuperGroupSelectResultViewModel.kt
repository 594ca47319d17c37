/*
 * Builds topic search requests for the forum scene and turns sug responses into TopicItem rows.
 * The base view model supplies the flow: buildParams makes the request, useCase runs it, then
 * convertResult and buildFooterItem read the result. One field carries state from a response to
 * the next request: convertResult stores the response requestId in searchId, and the next
 * buildParameters sends it as requestId. Scene, tab type and sort type stay fixed at "forum", 2
 * and 1.
 */
package com.bytedance.i18n.search.ugc.supergroup.result

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.BuzzSearchForumSugItem
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.ugc.topic.TopicSearchApi
import com.bytedance.i18n.search.ugc.topic.item.TopicItem
import com.bytedance.i18n.search.ugc.topic.item.TopicSearchParams
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.SearchQueryEvent
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.Result2
import com.ss.android.common.result.data
import kotlinx.coroutines.Dispatchers

class SuperGroupSelectResultViewModel : BaseSearchViewModel<TopicSearchParams, SugResponse>() {

    /**
     * searchCursor starts at 0 and is sent as the request cursor; lastCursor keeps the cursor from
     * the latest response.
     */
    private var searchCursor: Long = 0L
    private var lastCursor: Long = 0L

    private val searchScene = "forum"
    private val tabType = 2
    private var sortType = 1
    private var traceId: String = ""
    private var channelId: String = ""
    private var searchTag: String = ""
    private var searchId: String = ""

    private val topicUseCase = SuperGroupTopicUseCase(TopicSearchApi(), Dispatchers.IO)

    override val useCase: UseCase<TopicSearchParams, SugResponse> get() = topicUseCase

    /**
     * An exception in the response gives Failure, and an empty items list gives Content2. A null
     * items list or any items give Empty.
     */
    override fun buildFooterItem(result: Result2<SugResponse>): SearchState {
        val exception = result.data?.exception
        return if (exception != null) {
            SearchState.Failure(exception)
        } else if (result.data?.items?.isEmpty() == true) {
            SearchState.Content2()
        } else {
            SearchState.Empty
        }
    }

    override fun buildParams(event: BuzzPageEvent?, isRefresh: Boolean): TopicSearchParams =
        buildParameters(event, isRefresh)

    /**
     * The keyword is taken only from a SearchQueryEvent; a null event or any other type sends an
     * empty keyword.
     */
    fun buildParameters(
        event: BuzzPageEvent?,
        isRefresh: Boolean
    ): TopicSearchParams = TopicSearchParams(
        keyword = (event as? SearchQueryEvent)?.keyword ?: "",
        searchPageType = searchScene,
        searchTabType = tabType,
        cursor = searchCursor,
        requestId = searchId,
        channelId = channelId,
        sortType = sortType,
        traceId = traceId,
        groupId = searchTag
    )

    override fun convertResult(result: Result2<SugResponse>, isRefresh: Boolean): List<TopicItem> {
        val data = result.data
        val topicList = mutableListOf<TopicItem>()

        // A null requestId resets searchId to "", so the next request sends an empty requestId.
        searchId = data?.requestId?.toString() ?: ""
        lastCursor = data?.cursor ?: 0L
        // Only forum sug items with non-null data become rows, each unselected and carrying
        // data.searchId or 0. For example, three items with one null data give two TopicTab rows.
        data?.items?.filterIsInstance<BuzzSearchForumSugItem>()?.filter { it.data != null }?.forEach {
            val searchId = it.data?.searchId ?: 0L
            topicList.add(TopicItem.TopicTab(it, false, searchId))
        }

        return topicList
    }

}
