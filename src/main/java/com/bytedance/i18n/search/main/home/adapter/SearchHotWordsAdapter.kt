/*
 * Binds the hot-words item into a BuzzSearchHintListView. It joins the trends and the real-time
 * words into one list so that both share one index space. It sends a show event for each displayed
 * word and a click event for each tapped word, both with that index, and passes taps on to
 * wordSelect tagged "trending". The show, click and view-more actions are registered before
 * buildTrendsListView is called with the raw hot-words data.
 */
package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.search.base.adapter.ItemViewHolder
import com.bytedance.i18n.search.base.view.BuzzSearchHintListView
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.search.model.SearchHotWordsItem
import com.bytedance.router.SmartRouter
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

/**
 * The home page's trending section in BuzzSearchHintListView: the trends, then the rising words, one
 * row each; a tapped word is searched for, "view more" opens the trends list.
 */
class SearchHotWordsAdapter(
    // The page's event params; the trending events carry their own.
    eventParamHelper: EventParamHelper,
    private val wordSelect: (SearchEnterParams) -> Unit
) : ItemViewBinder<SearchHotWordsItem, ItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder =
        ItemViewHolder(BuzzSearchHintListView(inflater.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })

    override fun onBindViewHolder(holder: ItemViewHolder, item: SearchHotWordsItem) {
        val view = holder.view as BuzzSearchHintListView
        // Null lists count as empty. Example: 3 trends and 2 rising words give 5 entries, and a
        // rising word gets index 3 or 4, counted after all trends.
        val words = (item.hotWordsData.trends ?: emptyList()) + (item.hotWordsData.realTimes ?: emptyList())
        // indexOf returns the first element equal to the word, or -1 if none matches; a missing
        // impression id or id is sent as 0.
        view.setTrendsShowAction { word ->
            BuzzEvents.TrendingWordsShow(word.impressionId ?: 0, word.id ?: 0, "trending", words.indexOf(word), word.text, "pre_search_page").send()
        }
        // The click index comes from the same merged list as the show index, so both events of a
        // word carry the same position.
        view.setTrendsItemClickAction { _, word -> onWordClick(word, words.indexOf(word)) }
        // The hot-words page is opened with the tapped view's context.
        view.setTrendsViewMoreClickListener { SmartRouter.buildRoute(it.context, "//buzz/topic/hotwords").open() }
        view.buildTrendsListView(item.hotWordsData)
    }

    private fun onWordClick(word: BuzzHotWordsData, index: Int) {
        // The click event is sent before the search starts, with the same fallbacks of 0 for a
        // missing impression id or id.
        BuzzEvents.TrendingWordsClick(word.impressionId ?: 0, word.id ?: 0, "trending", index, word.text, "pre_search_page").send()
        wordSelect(SearchEnterParams(word.text, "trending", SearchActionSource.MODEL_WORD))
    }
}
