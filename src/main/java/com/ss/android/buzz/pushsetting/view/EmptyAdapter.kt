/*
 * Creates EmptyViewHolder rows for PushSettingEmptyState items; each bind fills in the empty-state
 * tip text, and none of the item's fields are read.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ss.android.buzz.pushsetting.presenter.PushSettingListener

class EmptyAdapter(presenter: PushSettingListener) :
    Checks<PushSettingEmptyState, EmptyViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): EmptyViewHolder {
        return EmptyViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
        viewHolder: EmptyViewHolder,
        baseItem: PushSettingEmptyState
    ) {
        // The tip is written on every bind, not in the constructor.
        viewHolder.showEmptyTips()
    }
}
