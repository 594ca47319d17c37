package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.search.base.adapter.ItemViewHolder
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchEnterParams
import com.bytedance.i18n.search.model.SearchHotWordsItem
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.DebouncedClickListener
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The home page's trending section: the real-time rising words, then the trends, one row each; a
 * tapped word is searched for.
 */
class SearchHotWordsAdapter(
    // The page's event params; the trending click event carries its own.
    eventParamHelper: EventParamHelper,
    private val wordSelect: (SearchEnterParams) -> Unit
) : ItemViewBinder<SearchHotWordsItem, ItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder =
        ItemViewHolder(inflater.inflate(R.layout.search_hot_words, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, item: SearchHotWordsItem) {
        val list = holder.view.findViewById<LinearLayout>(R.id.hot_words_list)!!
        list.removeAllViews()
        val words = (item.hotWordsData.realTimes ?: emptyList()) + (item.hotWordsData.trends ?: emptyList())
        words.forEachIndexed { index, word ->
            val row = LayoutInflater.from(list.context).inflate(R.layout.search_hot_word_row, list, false) as TextView
            row.text = word.text
            row.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: android.view.View?) = onWordClick(word, index)
            })
            list.addView(row)
        }
    }

    private fun onWordClick(word: BuzzHotWordsData, index: Int) {
        BuzzEvents.TrendingWordsClick(word.impressionId ?: 0, word.id ?: 0, "trending", index, word.text, "pre_search_page").send()
        wordSelect(SearchEnterParams(word.text, "trending", SearchActionSource.MODEL_WORD))
    }
}
