/*
 * Inflates correction-hint rows for SearchBuzzResponse items and hands each model to
 * ResultTopicViewHolder.bind after the base adapter's bind. Identity checks both the impression id
 * and the first span's text, while content equality uses the response's equals.
 */
package com.bytedance.i18n.search.main.result.topic.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.search.base.adapter.BaseSearchAdapter
import com.bytedance.i18n.search.main.result.SearchResultViewModel
import com.bytedance.i18n.search.model.SearchBuzzResponse
import id.co.quavinia.R

/**
 * Binds search correction results to [ResultTopicViewHolder].
 */
class ResultTopicItemBinder(viewModel: SearchResultViewModel)
    : BaseSearchAdapter<SearchBuzzResponse, ResultTopicViewHolder>(viewModel, SearchBuzzResponse::class.java) {

    override fun onCreateViewHolder(parent: ViewGroup): ResultTopicViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ki, parent, false)
        return ResultTopicViewHolder(view)
    }

    override fun onBindViewHolder(model: SearchBuzzResponse, viewHolder: ResultTopicViewHolder) {
        super.onBindViewHolder(model, viewHolder)
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(oldItem: SearchBuzzResponse, newItem: SearchBuzzResponse): Boolean {
        // Both parts must match. When both sides lack spans, each text is null and the items match
        // on imprId alone.
        return oldItem.imprId == newItem.imprId
            && oldItem.data?.spans?.getOrNull(0)?.text == newItem.data?.spans?.getOrNull(0)?.text
    }

    override fun areContentsTheSame(oldItem: SearchBuzzResponse, newItem: SearchBuzzResponse): Boolean {
        return oldItem == newItem
    }
}
