/*
 * Shows a placeholder row for KolPlaceholderData using a FooterViewHolder. Binding does nothing,
 * so every placeholder row looks the same whatever the item holds.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolPlaceholderData

class KOLEmptyBinder : me.drakeet.multitype.ItemViewBinder<KolPlaceholderData, FooterViewHolder>() {


    /**
     * Left empty: the item's contents are never read.
     */
    override fun onBindViewHolder(holder: FooterViewHolder, item: KolPlaceholderData) {

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FooterViewHolder {
        return FooterViewHolder(inflater, parent)
    }

}
