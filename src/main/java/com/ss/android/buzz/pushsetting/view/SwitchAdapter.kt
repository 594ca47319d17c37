/*
 * Creates SwitchViewHolder rows for SwitchItem entries and hands each item, plus the presenter, to
 * bindItem, which sets the text, the switch state and the touch handling.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ss.android.buzz.pushsetting.presenter.PushSettingListener

class SwitchAdapter(private val presenter: PushSettingListener) :
    Checks<SwitchItem, SwitchViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): SwitchViewHolder {
        return SwitchViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
        viewHolder: SwitchViewHolder,
        baseItem: SwitchItem
    ) {
        // Passing the presenter lets a toggle send the new status through updateSetting.
        viewHolder.bindItem(baseItem, presenter)
    }
}
