package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.search.base.adapter.ItemViewHolder
import com.bytedance.i18n.search.main.home.view.BuzzSearchHintView
import com.bytedance.i18n.search.model.SearchActionSource
import com.bytedance.i18n.search.model.SearchBuzzItemList
import com.bytedance.i18n.search.model.SearchEnterParams
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.HorizontalFlowLayout
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The home page's search history: the words searched before, newest first, as hints in a flow; a
 * tapped word is searched for again.
 */
class SearchBuzzItemAdapter(
    private val wordSelect: (SearchEnterParams) -> Unit
) : ItemViewBinder<SearchBuzzItemList, ItemViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder =
        ItemViewHolder(inflater.inflate(R.layout.km, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, item: SearchBuzzItemList) {
        holder.view.findViewById<TextView>(R.id.tv_flex_title)!!.setText(R.string.buzz_search_history)
        val flow = holder.view.findViewById<HorizontalFlowLayout>(R.id.rv_flex)!!
        flow.removeAllViews()
        item.buzzItems.forEach { record ->
            val hint = BuzzSearchHintView(flow.context)
            flow.addView(hint)
            hint.bindSearchHint(record)
            hint.setOnClickListener(object : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
                override fun doClick(v: View?) {
                    wordSelect(SearchEnterParams(record.text, "history", SearchActionSource.MODEL_WORD))
                }
            })
        }
    }
}
