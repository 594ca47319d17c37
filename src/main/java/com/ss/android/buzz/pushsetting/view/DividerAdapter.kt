/*
 * Supplies the divider row of the push settings list, pairing PushSettingLoadingState items with
 * DividerViewHolder through the generic Checks base, which is typed by item and holder.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ss.android.buzz.pushsetting.presenter.PushSettingListener

class DividerAdapter(private val presenter: PushSettingListener) :
    Checks<PushSettingLoadingState, DividerViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): DividerViewHolder {
        return DividerViewHolder(inflater, parent)
    }

    /**
     * Binding is empty because the divider view is fully set up when the holder is created, so
     * nothing depends on the item.
     */
    override fun onBindViewHolder(holder: DividerViewHolder, item: PushSettingLoadingState) {

    }
}
