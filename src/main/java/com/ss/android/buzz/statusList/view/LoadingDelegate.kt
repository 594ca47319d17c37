/*
 * Pairs LoadingItem, the repository's one-row placeholder list, with LoadingViewHolder;
 * createViewHolder only constructs the holder, which inflates itself.
 */
package com.ss.android.buzz.statusList.view

import android.view.LayoutInflater
import android.view.ViewGroup

internal class LoadingDelegate : ItemDelegate<LoadingItem, LoadingViewHolder>() {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): LoadingViewHolder {
        return LoadingViewHolder(inflater, parent)
    }

    override fun bindViewHolder(holder: LoadingViewHolder, item: LoadingItem) {
        // The loading layout is static; nothing to bind.
    }
}
