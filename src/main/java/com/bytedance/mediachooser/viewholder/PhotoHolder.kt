package com.bytedance.mediachooser.viewholder

import android.view.View
import android.widget.TextView
import com.bytedance.mediachooser.BucketSelectListener
import com.bytedance.mediachooser.model.MediaItem2
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

/**
 * An album row: its newest media as cover, its name and its size; a tap picks the album.
 */
class PhotoHolder(private val listener: BucketSelectListener, view: View) : BaseHolder(view) {
    private val cover = view.findViewById<SSImageView>(R.id.album_cover)!!
    private val name = view.findViewById<TextView>(R.id.album_name)!!
    private val count = view.findViewById<TextView>(R.id.album_count)!!

    fun bind(album: MediaItem2) {
        cover.load(album.lastAlbumImageUri)
        name.text = album.lastAlbumName ?: ""
        count.text = album.lastAlbumCount.toString()
        itemView.setOnClickListener { listener.onBucketSelected(album) }
    }
}
