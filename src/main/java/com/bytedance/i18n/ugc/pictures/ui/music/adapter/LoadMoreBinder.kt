/*
 * Shows a spinner for a LoadingItem that is not an error. Each bind of the row asks the listener
 * for the next page.
 */
package com.bytedance.i18n.ugc.pictures.ui.music.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.pictures.ui.music.LoadingItem
import me.drakeet.multitype.ItemViewBinder

/**
 * The list's loading foot; showing it asks for the next page.
 */
class LoadMoreBinder(val listener: LoadMoreListener) : ItemViewBinder<LoadingItem, LoadMoreBinder.Holder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(ProgressBar(parent.context))

    /**
     * This fires on every bind, including rebinds after a diff change, so the listener may be
     * called more than once for the same page.
     */
    override fun onBindViewHolder(holder: Holder, item: LoadingItem) {
        listener.onLoadMore()
    }

    class Holder(view: ProgressBar) : RecyclerView.ViewHolder(view)

    interface LoadMoreListener {
        fun onLoadMore()
    }
}
