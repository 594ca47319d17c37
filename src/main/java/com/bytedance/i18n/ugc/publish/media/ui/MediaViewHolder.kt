/*
 * View holder for a real media cell: it inflates layout a4j without attaching it to the parent and
 * looks up the thumbnail, clear, play and edit views once, and requireViewById fails fast if any
 * id is absent.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R

class MediaViewHolder(inflater: LayoutInflater, parent: ViewGroup) : MediaSectionViewHolder(inflater.inflate(
            R.layout.a4j,
            parent,
            false
    )) {
    val thumbnailImageView: SSImageView = itemView.requireViewById(R.id.ugc_post_edit_single_media_thumb_iv)
    val clearView: View = itemView.requireViewById(R.id.ugc_post_edit_single_media_clear_iv)
    val playView: View = itemView.requireViewById(R.id.ugc_post_edit_single_media_play_iv)
    val editText: TextView = itemView.requireViewById(R.id.ugc_post_edit_edit)
}
