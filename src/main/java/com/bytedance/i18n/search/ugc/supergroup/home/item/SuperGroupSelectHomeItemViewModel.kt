/*
 * Pages one picker tab. load resets the tab and the offset, and fetchResult asks for 20 super
 * groups from that offset. parseItems stores the server's next offset and flattens the groups into
 * TopicItem hits. getCursor reports the stored offset to the base class.
 */
package com.bytedance.i18n.search.ugc.supergroup.home.item

import com.bytedance.i18n.search.model.SearchTabsResponse
import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.ugc.base.BaseSearchResultViewModel
import com.bytedance.i18n.search.ugc.topic.TopicSearchApi
import com.bytedance.i18n.search.ugc.topic.item.TopicItem

/**
 * The super groups of one tab of the super-group picker (search/topic/stream by tab_key), paged by
 * the offset the server returns.
 */
class SuperGroupSelectHomeItemViewModel : BaseSearchResultViewModel<SearchTabsResponse>() {

    private val topicRepository = TopicSearchApi()
    private var tabType: String = ""
    private var offset: Long = 0L

    override fun getCursor(): Long = offset

    override fun fetchResult(): SearchTabsResponse = topicRepository.searchTopicStream(
        sugSearchFrom = "post_super_topic",
        searchTab = "forum",
        offset = offset,
        count = 20,
        forumType = 2,
        tabKey = tabType
    )

    override fun parseItems(result: SearchTabsResponse, isPull: Boolean): List<Any> {
        // A missing offset sets it back to 0, so the next fetch starts again from the first page.
        offset = result.offset ?: 0L
        // Example: two groups with 3 and 2 entries give up to 5 hits; entries that are not topics,
        // and topics without data, are dropped.
        return result.groupData.orEmpty().flatMap { it.data.orEmpty() }
            .filterIsInstance<SearchTopicItem>()
            .mapNotNull { item -> item.data?.let { TopicItem.TopicHit(item, false, it.searchId) } }
    }

    /** Loads the first page of the tab. */
    fun load(tabType: String) {
        this.tabType = tabType
        // The tab and offset must be set before loadData, because fetchResult reads both.
        offset = 0L
        loadData(true)
    }
}
