/*
 * Binds topic suggestion items (SearchTopicItem) to ForumSugViewHolder rows in the suggestion
 * list. On each bind it first runs the base binder's show-timing hook. It then gives the holder a
 * child event helper built from the shared one and tagged with this class name, the item, and the
 * forum-selection callback. Rows count as the same item when both the outer id and the nested
 * topic id match.
 */
package com.bytedance.i18n.search.main.sug.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.main.sug.SearchSugViewModel
import com.bytedance.i18n.search.model.SearchTopicItem
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class ForumSugBinder(
    viewModel: SearchSugViewModel,
    private val eventParamHelper: EventParamHelper,
    private val forumSelect: (String) -> Unit
) : SearchSugBinder<SearchTopicItem, ForumSugViewHolder>(
    viewModel,
    SearchTopicItem::class.java
) {
    override fun onCreateViewHolder(parent: ViewGroup) = ForumSugViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.kl, parent, false
        )
    )

    override fun areContentsTheSame(oldItem: SearchTopicItem, newItem: SearchTopicItem): Boolean {
        return oldItem == newItem
    }

    override fun onBindViewHolder(model: SearchTopicItem, viewHolder: ForumSugViewHolder) {
        // Must run before binding so the base pre-draw listener is registered; without it, topic
        // rows never report suggestion-show latency.
        super.onBindViewHolder(model, viewHolder)
        viewHolder.bind(
            EventParamHelper(eventParamHelper, ForumSugBinder::class.java.name),
            model,
            forumSelect
        )
    }

    /**
     * Nested ids are compared null-safely, so two items with the same id and both lacking data
     * count as the same row.
     */
    override fun areItemsTheSame(oldItem: SearchTopicItem, newItem: SearchTopicItem) =
        oldItem.id == newItem.id && oldItem.data?.id == newItem.data?.id
}
