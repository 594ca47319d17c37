package com.bytedance.i18n.ugc.pictures.ui.music.adapter

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import id.co.quavinia.R

/**
 * A row of the music bar: the cover (or the row's icon) with its highlight and buffering ring, and
 * the name, which scrolls (marqueeTextView) while the music plays.
 */
class MusicViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.ugc_pictures_music_item, parent, false)) {
    val imageView: ImageView = itemView.findViewById(R.id.ugc_pictures_music_cover_iv)!!
    val imageHighlightView: View = itemView.findViewById(R.id.ugc_pictures_music_highlight)!!
    val buffering: View? = itemView.findViewById(R.id.ugc_pictures_music_buffering)
    val textView: TextView = itemView.findViewById(R.id.ugc_pictures_music_name_tv)!!
    val marqueeTextView: MarqueeTextView = itemView.findViewById(R.id.ugc_pictures_music_marquee_tv)!!

    /**
     * Readies the row to be bound again: the click listener and actions of what it showed before
     * go.
     */
    fun listenerView() {
        itemView.setOnClickListener(null)
        itemView.isActivated = false
    }

    /**
     * Marks the row as the one whose actions show (the chosen music).
     */
    fun showActions() {
        itemView.isActivated = true
    }
}

/**
 * A one-line name that scrolls while isShowMarque is on.
 */
class MarqueeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    var isShowMarque = false
        set(value) {
            field = value
            ellipsize = if (value) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
            isSelected = value
        }

    init {
        setSingleLine()
        marqueeRepeatLimit = -1
    }
}
