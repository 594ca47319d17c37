/*
 * Binds the fixed entry that opens the music library, reusing the track row's MusicViewHolder. It
 * replaces the cover with a tinted icon on a background and the name with a string resource, and
 * it forwards clicks to the listener. Only the two-argument bind is overridden, so every bind
 * redraws the whole row.
 */
package com.bytedance.i18n.ugc.pictures.ui.music.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bytedance.i18n.ugc.pictures.ui.music.MusicLibraryItem
import com.ss.android.uilib.setOnDebouncedClickListener
import com.ss.android.utils.dpToPx
import id.co.quavinia.R
import kotlin.math.roundToInt
import me.drakeet.multitype.ItemViewBinder

class MusicLibraryBinder(val listener: MusicLibraryListener) : ItemViewBinder<MusicLibraryItem, MusicViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = MusicViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: MusicViewHolder, item: MusicLibraryItem) {
        with(holder) {
            listenerView()
            itemView.setOnDebouncedClickListener {
                listener.onClick()
            }

            // The highlight is hidden on every bind, because a holder reused from a selected track
            // row could still show it.
            imageHighlightView.visibility = View.INVISIBLE

            with(imageView) {
                ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(itemView.context, R.color.fi)))
                setBackgroundResource(R.drawable.ap9)
                setImageResource(R.drawable.asa)
                // Converts 12 dp and rounds it, for example to 24 px at density 2. The same
                // padding on all sides shrinks the icon inside its background.
                val padding = 12.dpToPx(context).roundToInt()
                setPadding(padding, padding, padding, padding)
            }

            with(textView) {
                text = resources.getString(R.string.apa).trim()
            }
        }
    }

    interface MusicLibraryListener {
        fun onClick()
    }
}
