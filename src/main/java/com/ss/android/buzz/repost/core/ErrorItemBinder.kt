/*
 * Maps ErrorItem entries to ErrorViewHolder rows inflated from layout i5, without attaching them
 * to the parent. Binding is delegated to the holder's bind.
 */
package com.ss.android.buzz.repost.core

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.buzz.repost.model.RepostModel
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class ErrorItemBinder : ItemViewBinder<RepostModel.ErrorItem, ErrorViewHolder>() {
    override fun onBindViewHolder(holder: ErrorViewHolder, item: RepostModel.ErrorItem) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ErrorViewHolder {
        return ErrorViewHolder(inflater.inflate(R.layout.i5, parent, false))
    }
}
