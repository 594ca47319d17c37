package com.bytedance.i18n.search.main.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.search.model.SearchBarWordGroup
import com.bytedance.i18n.search.model.SearchEnterParams
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The home page's search bar words (the words the bar cycled through before the page opened):
 * one SearchHintViewHolder, which flies the preset word in from the bar and lays out the rest.
 */
class SearchBarWordAdapter(
    private val presetWordAnimation: (Float, Float, Float, Float, () -> Unit) -> Unit,
    private val wordSelect: (SearchEnterParams) -> Unit,
    private val firstRefresh: () -> Boolean,
    private val presetWordPosition: () -> Int
) : ItemViewBinder<SearchBarWordGroup, SearchHintViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchHintViewHolder =
        SearchHintViewHolder(
            inflater.inflate(R.layout.search_bar_words, parent, false),
            presetWordAnimation, wordSelect, firstRefresh, presetWordPosition
        )

    override fun onBindViewHolder(holder: SearchHintViewHolder, item: SearchBarWordGroup) = holder.bind(item)
}
