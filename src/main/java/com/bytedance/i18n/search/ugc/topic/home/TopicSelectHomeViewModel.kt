/*
 * Loads topic search pages from TopicSearchApi and turns each response into list rows made of
 * section titles and TopicHit items. The offset in each response is stored in searchId and becomes
 * the cursor for the next fetch. updateSearchParams stores the query fields, clears the set of
 * seen topic ids and calls loadData(true). The isTimeout flag chooses between titled sections and
 * a flat list taken from the first group. Topics in the selected list are built with fromSug set
 * to true.
 */
package com.bytedance.i18n.search.ugc.topic.home

import com.bytedance.i18n.search.model.SearchTopicItem
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.model.SearchTabsResponse
import com.bytedance.i18n.search.ugc.base.BaseSearchResultViewModel
import com.bytedance.i18n.search.ugc.topic.TopicSearchApi
import com.bytedance.i18n.search.ugc.topic.item.TopicItem
import com.ss.android.buzz.BuzzTopic

class TopicSelectHomeViewModel : BaseSearchResultViewModel<SearchTabsResponse>() {


    private val topicRepository = TopicSearchApi()

    /**
     * Each request asks for 20 topics.
     */
    private val pageSize: Int = 20
    /**
     * Sent as searchTab, while sceneType is sent in the forumType slot.
     */
    private val forumType: String = "forum"

    /**
     * Starts at 0, and parseItems replaces it with the offset of each response.
     */
    override fun getCursor(): Long  = searchId

    fun getPageSize(): Int = pageSize

    /**
     * Always empty, so every request carries an empty tabKey.
     */
    private val keyword: String = ""

    override fun fetchResult(): SearchTabsResponse = topicRepository.searchTopicStream(
        sugSearchFrom = sugSearchFrom,
        searchTab = forumType,
        offset = getCursor(),
        count = getPageSize(),
        forumType = sceneType,
        tabKey = this.keyword,
        songId = songId,
        effectIds = effectIds,
        usedForumIds = usedForumIds
    )

    fun setSearchId(s: Long) {
        this.searchId = s
    }

    // 跨分区去重，防止同一话题在多个section重复出现
    private val seenTopicIds = HashSet<Long>()

    /**
     * Only rows parsed after this call get the new fromSug flags, and rows already built keep
     * theirs.
     */
    fun setSelectedTopics(topics: List<BuzzTopic>) {
        this.selectedTopics = topics
    }

    /**
     * Matches by id alone, so a different instance of the same topic still counts as selected.
     */
    private fun isTopicSelected(topic: BuzzTopic): Boolean {
        return selectedTopics.any { it.id == topic.id }
    }



    /**
     * seenTopicIds is cleared only in updateSearchParams, so until then a topic id shown on any
     * earlier page or section is skipped in every later result.
     */
    override fun parseItems(result: SearchTabsResponse, isTimeout: Boolean): List<Any> {
        val items = ArrayList<Any>()
        // A null offset sets the cursor back to 0.
        setSearchId(result.offset ?: 0L)
        if (isTimeout) {
            // Sections with no data or no name are dropped whole, so neither their title nor their
            // topics appear.
            result.groupData?.filter { !it.data.isNullOrEmpty() && !it.name.isNullOrEmpty() }?.forEach { section ->
                val sectionItems = ArrayList<Any>()
                section.data?.filterIsInstance<SearchTopicItem>()?.forEach { topicItem ->
                    topicItem.data?.let { topic ->
                        if (!seenTopicIds.contains(topic.id)) {
                            sectionItems += TopicItem.TopicHit(
                                topic = topicItem,
                                fromSug = this.isTopicSelected(topic),
                                topic.searchId,
                                pinned = true
                            )
                            seenTopicIds.add(topic.id)
                        }
                    }
                }
                // A title is added only when its section contributes at least one row, so no
                // heading is left empty.
                if (sectionItems.isNotEmpty()) {
                    items += SearchState.Title(section.name ?: "")
                }
                items.addAll(sectionItems)
            }
        } else {

            val validSections = mutableListOf<Any>()
            // Outside the timeout path only the first group is read, no titles are added, and any
            // other groups are ignored.
            result.groupData?.firstOrNull()?.data?.filterIsInstance<SearchTopicItem>()?.forEach { topicItem ->
                topicItem.data?.let { topic ->
                    if (!seenTopicIds.contains(topic.id)) {
                        validSections += TopicItem.TopicHit(
                            topic = topicItem,
                            fromSug = this.isTopicSelected(topic),
                            topic.searchId,
                            pinned = true
                        )
                        seenTopicIds.add(topic.id)
                    }
                }
            }
            items.addAll(validSections)
        }

        return items
    }


    private var sugSearchFrom: String = ""
    private var effectIds: String = ""
    private var sceneType: Int = 0
    private var songId: Long = 0L
    private var usedForumIds: LongArray = longArrayOf()
    private var searchId: Long = 0L
    private var selectedTopics: List<BuzzTopic> = emptyList()

    fun updateSearchParams(
        sceneType: Int,
        songId: Long,
        effectIds: String,
        sugSearchFrom: String,
        usedForumIds: LongArray
    ) {
        this.sceneType = sceneType
        this.songId = songId
        this.effectIds = effectIds
        this.sugSearchFrom = sugSearchFrom
        this.usedForumIds = usedForumIds
        // Cleared before the reload, so the new query is not filtered by ids from the previous
        // one.
        seenTopicIds.clear()
        loadData(true)
    }



}
