/*
 * Binds the "no music" choice as a row on the shared MusicViewHolder, with a tinted icon, a
 * string-resource label and a click forwarded to the listener. Its selected state is shown by the
 * highlight view and the item view's selected flag. A full bind sets everything. A partial bind
 * with code 2 only toggles the selected state, and any other payload code falls back to a full
 * bind.
 */
package com.bytedance.i18n.ugc.pictures.ui.music.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bytedance.i18n.ugc.pictures.ui.music.NoMusicItem
import com.ss.android.uilib.setOnDebouncedClickListener
import com.ss.android.utils.dpToPx
import id.co.quavinia.R
import kotlin.math.roundToInt
import me.drakeet.multitype.ItemViewBinder

class NoMusicBinder(val listener: NoMusicListener) : ItemViewBinder<NoMusicItem, MusicViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = MusicViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: MusicViewHolder, item: NoMusicItem) {
        holder.bindNoMusic(item)
    }

    override fun onBindViewHolder(holder: MusicViewHolder, item: NoMusicItem, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            holder.bindNoMusic(item)
        } else {
            // Payload 2: selection changed
            payloads.flatMap { it.iterable() }.distinct().forEach { payload ->
                when (payload) {
                    2 -> setSelectedState(holder, item.isChecked)
                    else -> {
                        holder.bindNoMusic(item)
                    }
                }
            }
        }
    }

    private fun MusicViewHolder.bindNoMusic(item: NoMusicItem) {
        listenerView()
        // The click captures nothing from the item, so the callback is the same after every bind.
        itemView.setOnDebouncedClickListener {
            listener.onClick()
        }

        setSelectedState(this, item.isChecked)

        with(imageView) {
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.fi)))
            setBackgroundResource(R.drawable.ap8)
            setImageResource(R.drawable.asb)
            // Converts 14 dp, for example to 42 px at density 3, and applies it on each side. This
            // is slightly more inset than the library entry's 12 dp.
            val padding = 14.dpToPx(context).roundToInt()
            setPadding(padding, padding, padding, padding)
        }

        with(textView) {
            text = resources.getString(R.string.apb).trim()
        }
    }

    /**
     * Uses the same two visuals as MusicItemBinder.updateSelection, so a selected "no music" row
     * looks like a selected track row.
     */
    private fun setSelectedState(holder: MusicViewHolder, isSelected: Boolean) {
        holder.itemView.isSelected = isSelected
        holder.imageHighlightView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    interface NoMusicListener {
        fun onClick()
    }
}
