package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * 搜索结果
 */
class SearchTabsResponse(
    // 折叠结果
    @SerializedName("topic_grouping_list")
    val groupData: List<SearchSection>? = null,
    @SerializedName("topic_list")
    val topicList: List<SearchItem>? = null
) : SearchPageInfo()
