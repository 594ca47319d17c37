/*
 * Creates TitleViewHolder rows for PushSettingMessageState items and forwards each item with the
 * presenter to bindItem, which writes the item's message into the title text view.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ss.android.buzz.pushsetting.presenter.PushSettingListener

class TitleAdapter(private val presenter: PushSettingListener) :
    Checks<PushSettingMessageState, TitleViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): TitleViewHolder {
        return TitleViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
        viewHolder: TitleViewHolder,
        baseItem: PushSettingMessageState
    ) {
        viewHolder.bindItem(baseItem, presenter)
    }
}
