/*
 * Binds MusicItem entries to song rows with shared row-tap and star-tap callbacks. It supports
 * partial rebinds in which the bits of an Int payload choose to refresh only the play status, only
 * the star state, or both. Icon animations stop whenever a row detaches or is recycled.
 */
package com.ss.android.article.ugc.ui.adapter.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.article.ugc.ui.bean.MusicItem

class SongListDelegate(private var clickListener: ValueCallback2<MusicItem>?, private var starListener: ValueCallback2<MusicItem>?) :
    me.drakeet.multitype.ItemViewBinder<MusicItem, SongViewHolder>() {

    companion object {
        /**
         * These bit flags are OR-ed into one Int payload: 1 refreshes the status, 2 refreshes the
         * star, and 3 refreshes both.
         */
        const val UPDATE_STATUS = 0x1
        const val UPDATE_STAR = 0x1 shl 1
    }

    // Both holder callbacks reset the music icon
    override fun onViewRecycled(holder: SongViewHolder) {
        super.onViewRecycled(holder)
        holder.resetIcon()
    }

    override fun onViewDetachedFromWindow(holder: SongViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.resetIcon()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SongViewHolder {
        return SongViewHolder(inflater, parent)
    }

    override fun onBindViewHolder(holder: SongViewHolder, data: MusicItem) {
        holder.bindData(data)
        holder.clickListener = clickListener
        holder.starListener = starListener
    }

    override fun onBindViewHolder(holder: SongViewHolder, data: MusicItem, payloads: MutableList<Any>) {
        // An empty payload list falls back to the base class, which performs the full two-argument
        // bind, listeners included.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, data, payloads)
        } else {
            for (payload in payloads) {
                // Payloads that are not Int are skipped.
                if (payload is Int) {
                    if ((payload and UPDATE_STATUS) > 0) {
                        holder.bindStatus(data)
                    }
                    if ((payload and UPDATE_STAR) > 0) {
                        holder.bindStar(data)
                    }
                }
            }
        }
    }

}
