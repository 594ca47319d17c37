/*
 * Holder for the trailing add cell: it inflates layout a4i without attaching it and caches its
 * single image view, which the adapter wires to the add handler.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import id.co.quavinia.R

class PlaceholderViewHolder(inflater: LayoutInflater, parent: ViewGroup) : MediaSectionViewHolder(inflater.inflate(
        R.layout.a4i,
        parent,
        false
)) {
    val placeholderImageView: ImageView = itemView.requireViewById(R.id.ugc_post_edit_single_media_thumb_placeholder_iv)
}
