/*
 * Shows the retry text for a LoadingItem whose isError is set, as chosen by MusicAdapter's class
 * linker. Tapping it calls the listener.
 */
package com.bytedance.i18n.ugc.pictures.ui.music.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.ugc.pictures.ui.music.LoadingItem
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

/**
 * The list's foot after loading failed; a tap retries.
 */
class RetryBinder(val listener: RetryListener) : ItemViewBinder<LoadingItem, RetryBinder.Holder>() {
    /**
     * The text is set once when the holder is created; binding never changes it.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = Holder(
        TextView(parent.context).apply { setText(R.string.ugc_pictures_music_retry) }
    )

    override fun onBindViewHolder(holder: Holder, item: LoadingItem) {
        // Each bind sets a fresh listener, replacing the one left on a recycled holder.
        holder.itemView.setOnClickListener { listener.onRetryClicked() }
    }

    class Holder(view: TextView) : RecyclerView.ViewHolder(view)

    interface RetryListener {
        fun onRetryClicked()
    }
}
