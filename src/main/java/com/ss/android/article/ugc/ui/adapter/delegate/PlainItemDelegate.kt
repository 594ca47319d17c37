/*
 * Shows FailureState rows with a PlainItemViewHolder and binds nothing, so the row is fixed layout
 * with no listeners and no item data.
 */
package com.ss.android.article.ugc.ui.adapter.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.bean.FailureState
import me.drakeet.multitype.ItemViewBinder

class PlainItemDelegate : ItemViewBinder<FailureState, PlainItemViewHolder>() {
    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): PlainItemViewHolder {
        return PlainItemViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
            holder: PlainItemViewHolder,
            item: FailureState
    ) {

    }
}
