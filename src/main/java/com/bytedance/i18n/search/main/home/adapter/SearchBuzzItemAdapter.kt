/*
 * Binds the search-history list item into one full-width BuzzSearchHintListView. Each bind shows
 * the item's words, collapsed until "view more" is tapped. A tapped word reaches the caller's
 * wordSelect tagged "history". The clear action deletes every stored history row on a background
 * dispatcher.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.ItemViewHolder
import com.bytedance.i18n.search.base.view.BuzzSearchHintListView
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchBuzzItemList
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.db.SearchHistoryDao
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.drakeet.multitype.ItemViewBinder

/**
 * The home page's search history in BuzzSearchHintListView: the words searched before, newest
 * first, cut to a few rows until "view all"; a tapped word is searched for again, "clear" empties it.
 */
class SearchBuzzItemAdapter(
    private val wordSelect: (SearchEnterParams) -> Unit
) : ItemViewBinder<SearchBuzzItemList, ItemViewHolder>() {
    /**
     * Shared by every row this binder binds and never set back to false, so after one "view more"
     * tap each later bind shows the full list.
     */
    private var expanded = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder =
        ItemViewHolder(BuzzSearchHintListView(inflater.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ItemViewHolder, item: SearchBuzzItemList) {
        val view = holder.view as BuzzSearchHintListView
        // Passes !expanded, so the list is shown cut down only until the first view-more tap.
        view.setHistoryItems(item.buzzItems, !expanded)
        // The position argument is ignored; only the word is searched again, with source
        // MODEL_WORD.
        view.setHistoryItemClickAction { _, word -> wordSelect(SearchEnterParams(word, "history", SearchActionSource.MODEL_WORD)) }
        view.setViewMoreAction {
            // The flag only affects later binds, so the next line redraws this view at once with
            // the full list.
            expanded = true
            view.setHistoryItems(item.buzzItems, false)
        }
        view.setHistoryAllDeleteListener {
            // GlobalScope ties the delete to no lifecycle, so it keeps running after this view or
            // page goes away.
            GlobalScope.launch(ThreadPools.backgroundDispatcher()) { ServiceFactory.getService(SearchHistoryDao::class.java).deleteAll() }
        }
    }
}
