/*
 * Binder for the plain static row. onCreateViewHolder inflates layout i4 into a PlainViewHolder,
 * and bindItem is empty because the item is a singleton with no fields.
 */
package com.ss.android.buzz.repost.metion.model

import android.view.LayoutInflater
import android.view.ViewGroup
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class PlainItemBinder : ItemViewBinder<MentionItem.PlainItem, PlainViewHolder>() {
    override fun onBindViewHolder(holder: PlainViewHolder, item: MentionItem.PlainItem) {
        bindItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PlainViewHolder {
        return createViewHolder(inflater, parent)
    }

    fun createViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): PlainViewHolder {
        val rootView = layoutInflater.inflate(R.layout.i4, parent, false)
        return PlainViewHolder(rootView)
    }

    /**
     * Nothing changes per bind, so recycled holders need no reset.
     */
    fun bindItem(holder: PlainViewHolder, data: MentionItem.PlainItem) {
    }
}
