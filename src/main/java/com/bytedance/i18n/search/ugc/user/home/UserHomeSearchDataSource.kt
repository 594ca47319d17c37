package com.bytedance.i18n.search.ugc.user.home

import com.bytedance.i18n.search.model.SearchSugData
import com.bytedance.i18n.search.model.SearchState
import com.bytedance.i18n.search.model.SuggestionResponse
import com.bytedance.i18n.search.ugc.base.BaseSearchResultViewModel
import com.bytedance.i18n.search.ugc.user.UserSearchRepository
import com.bytedance.i18n.search.ugc.user.model.SearchUserItem

/**
 * 用户搜索数据源
 * 负责请求并解析用户搜索结果。
 */
class UserHomeSearchDataSource : BaseSearchResultViewModel<SuggestionResponse>() {

    // 搜索类型，固定为"user"
    private val searchType = "user"

    // 每页请求条数
    val pageSize = 20

    // 由外部传入的 sug_search_from 参数
    private var sugSearchFrom: String = ""

    // 用于去重的已见用户ID集合，防止重复添加相同用户
    private val seenUserIds = HashSet<Long>()

    /**
     * Overwritten from the response offset on every parse, and reset to 0 when the response has no
     * offset.
     */
    private var cursor: Long = 0L

    override fun getCursor(): Long = cursor

    private val repository = UserSearchRepository()

    /**
     * 通过 repository 请求搜索结果。
     * @return 搜索结果
     */
    override fun fetchResult(): SuggestionResponse = repository.requestResult(sugSearchFrom, searchType, cursor, pageSize)

    /**
     * 更新 sug_search_from 参数并触发数据加载。
     * @param sugSearchFrom sug_search_from 参数
     */
    fun updateSugSearchFrom(sugSearchFrom: String) {
        this.sugSearchFrom = sugSearchFrom
        // The request reads sugSearchFrom, so the field is set before loading.
        loadData(true)
    }

    /**
     * 解析请求结果，将响应转换为列表项。
     * @param result 请求返回的数据结构
     * @param isInit 是否为初次加载
     * @return 包含子项的 List，用于 adapter 数据展示
     */
    override fun parseItems(result: SuggestionResponse, isInit: Boolean): List<Any> {
        val items = mutableListOf<Any>()

        // 更新游标，默认为0
        cursor = result.offset ?: 0L

        // 当 isInit==true 时，使用 sections 渲染多个分组（带标题）
        if (isInit) {
            seenUserIds.clear()
            // 过滤掉 data 为空或 name 为空的段落
            result.history?.filter { !it.data.isNullOrEmpty() && !it.name.isNullOrEmpty() }?.forEach { section ->
                // 将当前分组内的用户转换为 item，并进行按 uid 去重
                val sectionUsers = mutableListOf<SearchUserItem.UserItem>()
                // Entries that are not SearchSugData, or have no user, are dropped.
                section.data?.filterIsInstance(SearchSugData::class.java)
                    ?.forEach { data ->
                        val u = data.data ?: return@forEach
                        // seenUserIds persists across sections and pages, so a uid seen earlier is
                        // skipped. For example, section A with uids 1,2 and section B with 2,3
                        // gives A, 1, 2, B, 3.
                        if (!seenUserIds.contains(u.userId)) {
                            sectionUsers.add(SearchUserItem.UserItem(data, true))
                            seenUserIds.add(u.userId)
                        }
                    }
                // No title is added for a section whose users were all duplicates, so there is no
                // empty heading.
                if (sectionUsers.isNotEmpty()) {
                    // The name was already filtered to non-empty, so the fallback only satisfies
                    // the type.
                    val title = section.name ?: ""
                    // 添加分组标题
                    items.add(SearchState.Title(title))
                }
                // 添加该分组内的用户 item
                items.addAll(sectionUsers)
            }
        } else {
            // 当 isInit==false，只使用第一个分组的用户列表填充，不展示标题
            val users = mutableListOf<SearchUserItem.UserItem>()
            // Later pages use only the first section, with no name or empty-data filter, and no
            // titles.
            result.history?.firstOrNull()?.data?.filterIsInstance(SearchSugData::class.java)
                ?.forEach { data ->
                    val u = data.data ?: return@forEach
                    if (!seenUserIds.contains(u.userId)) {
                        users.add(SearchUserItem.UserItem(data, true))
                        seenUserIds.add(u.userId)
                    }
                }
            // 直接新增用户列表，无标题
            items.addAll(users)
        }
        // This can be empty when every user was already seen.
        return items
    }
}
