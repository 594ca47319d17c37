/*
 * Binds error entries in the multitype list to KolErrorViewHolder rows. Each bound holder receives
 * the retry callback supplied at construction, so a tap on the error text can start a reload.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolErrorItem
import me.drakeet.multitype.ItemViewBinder

class KolErrorAdapter(private val retryCallBack: () -> Unit) :
    ItemViewBinder<KolErrorItem, KolErrorViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): KolErrorViewHolder {
        return KolErrorViewHolder(
            inflater,
            parent
        )
    }

    override fun onBindViewHolder(holder: KolErrorViewHolder, item: KolErrorItem) {
        holder.bindError(item, retryCallBack)
    }
}
