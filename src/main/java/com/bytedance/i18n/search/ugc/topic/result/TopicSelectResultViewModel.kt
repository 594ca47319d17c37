/*
 * Holds the search parameters the fragment supplies and builds a SugSearchParams from them for
 * every request. Requests run through SuperGroupTopicUseCase on Dispatchers.IO. Each response
 * becomes list rows: an optional super-group title and tab, then related topic hits, each flagged
 * when its id is among selectedTopics. The footer state is derived from the response's error and
 * suggestion list.
 */
package com.bytedance.i18n.search.ugc.topic.result

import com.bytedance.i18n.search.base.BaseSearchViewModel
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.model.SugResponse
import com.bytedance.i18n.search.ugc.topic.TopicSearchApi
import com.bytedance.i18n.search.ugc.topic.item.TopicItem
import com.bytedance.i18n.search.ugc.topic.item.SugSearchParams
import com.ss.android.buzz.BuzzTopic
import com.ss.android.buzz.model.BuzzPageEvent
import com.ss.android.buzz.model.SearchQueryEvent
import com.ss.android.common.domain.UseCase
import com.ss.android.common.result.RequestResultUtils
import com.ss.android.common.result.Result2
import com.bytedance.i18n.search.ugc.supergroup.result.SuperGroupTopicUseCase
import kotlinx.coroutines.Dispatchers

class TopicSelectResultViewModel : BaseSearchViewModel<SugSearchParams, SugResponse>() {

    private var sugType = 0
    private var searchId = 0L
    private var sugPosition: Int = 0
    private val sourceTag: String = "forum"
    private var traceIdValue: String = ""
    private var effectIds: String = ""
    private var sugSearchFrom = ""
    private var traceId = ""
    private var relatedText = ""
    private var superGroupText = ""
    /**
     * Assigned by the fragment before results arrive; containsTopic reads it for each hit.
     */
    var selectedTopics : List<BuzzTopic> = emptyList()


    private val searchUseCase: UseCase<SugSearchParams, SugResponse> = SuperGroupTopicUseCase(TopicSearchApi(), Dispatchers.IO)

    /**
     * The observeSearchRequest argument is stored as sugPosition; until this runs, every field
     * keeps its initial default.
     */
    fun setSearchParams(sugType: Int, searchId: Long, effectIds: String, sugSearchFrom: String, traceId: String, observeSearchRequest: Int,  relatedText: String, superGroupText: String) {
        this.sugType = sugType
        this.searchId = searchId
        this.effectIds = effectIds
        this.sugSearchFrom = sugSearchFrom
        this.traceId = traceId
        this.sugPosition = observeSearchRequest
        this.relatedText = relatedText
        this.superGroupText = superGroupText
    }

    override val useCase: UseCase<SugSearchParams, SugResponse> get() {
        return searchUseCase
    }

    /**
     * The error is checked first. A null sugs list fails the "== true" test and yields Content2,
     * so only a present, empty list gives Empty.
     */
    override fun buildFooterItem(result: Result2<SugResponse>): SearchState {
        val exception = RequestResultUtils.getData(result)?.error
        return when {
            exception != null -> SearchState.Failure(exception)
            RequestResultUtils.getData(result)?.sugs?.isEmpty() == true -> SearchState.Empty
            else -> SearchState.Content2()
        }
    }

    /**
     * A null query, or any event that is not a SearchQueryEvent, searches for empty text.
     */
    override fun buildParams(query: BuzzPageEvent?, isRestart: Boolean): SugSearchParams {
        return SugSearchParams(
            (query as? SearchQueryEvent)?.text ?: "",
            sourceTag,
            sugType,
            sugPosition,
            traceIdValue,
            sugSearchFrom,
            searchId,
            effectIds,
            traceId
        )
    }

    /**
     * Example: a super topic plus three related hits gives Title, TopicTab, Loading, Title and
     * three hits, seven rows in all; with no super topic only the hits appear, with no titles.
     */
    override fun convertResult(result: Result2<SugResponse>, isRestart: Boolean): List<Any> {
        return mutableListOf<Any>().apply {
            // Items whose data is null are dropped, and each remaining hit records whether its
            // topic is already selected.
            val relatedTopics = (RequestResultUtils.getData(result)?.sugs ?: emptyList())
                .filterIsInstance<SearchTopicItem>()
                .filter { it.data != null}
                .mapNotNull { item ->
                    item.data?.let { topic ->
                        TopicItem.TopicHit(item, containsTopic(topic), topic.searchId)
                    }
                }
            (RequestResultUtils.getData(result)?.superTopic as? SearchTopicItem)?.let { superGroup ->
                this@apply.add(SearchState.Title(superGroupText))
                // The tab's search id falls back to 0 when the super topic has no data.
                this@apply.add(TopicItem.TopicTab(superGroup, false, superGroup.data?.searchId ?: 0L))
            }
            // Here "this" is the list being built, so it is non-empty only when super-group rows
            // were added.
            if (this.isNotEmpty() && relatedTopics.isNotEmpty()) {
                this@apply.add(SearchState.Loading())
                this@apply.add(SearchState.Title(relatedText))
            }
            this@apply.addAll(relatedTopics)
        }
    }

    private fun containsTopic(topic: BuzzTopic): Boolean {
        // Topics match by id alone, through a linear scan of the selection for each hit.
        return selectedTopics.find { it.id == topic.id } != null
    }
}
