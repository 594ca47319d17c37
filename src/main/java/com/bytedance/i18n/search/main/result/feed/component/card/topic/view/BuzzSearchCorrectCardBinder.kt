package com.bytedance.i18n.search.main.result.feed.component.card.topic.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.search.SearchViewModel
import com.bytedance.i18n.search.main.result.feed.component.card.topic.cell.TopicCardCell
import id.co.quavinia.R

/**
 * The search feed's correction card: the server's correction of the query, its links searching
 * the corrected (or the original) keyword.
 */
class BuzzSearchCorrectCardBinder(
    private val searchViewModel: SearchViewModel
) : FeedItemViewBinder<TopicCardCell, TopicCardViewHolder>() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): TopicCardViewHolder =
        TopicCardViewHolder(inflater.inflate(R.layout.ki, parent, false), searchViewModel)

    override fun bindItem(holder: TopicCardViewHolder, item: TopicCardCell) {
        holder.bind(item)
    }
}
