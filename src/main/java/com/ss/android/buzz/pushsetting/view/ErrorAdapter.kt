/*
 * Creates ErrorViewHolder rows for PushSettingErrorState items and, on bind, passes the item's
 * error together with the presenter so the retry button can call back into it.
 */
package com.ss.android.buzz.pushsetting.view

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ss.android.buzz.pushsetting.presenter.PushSettingListener

class ErrorAdapter(private val presenter: PushSettingListener) :
    Checks<PushSettingErrorState, ErrorViewHolder>() {
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ErrorViewHolder {
        return ErrorViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(
        viewHolder: ErrorViewHolder,
        baseItem: PushSettingErrorState
    ) {
        // A null error is accepted and falls to the generic message in showRetry.
        viewHolder.showRetry(baseItem.error, presenter)
    }
}
