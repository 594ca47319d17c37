/*
 * Sets each media-section row's height to the fragment's shared item width when the holder is
 * built, replacing the inflated layout height.
 */
package com.bytedance.i18n.ugc.publish.media.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class MediaSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.layoutParams =
                itemView.layoutParams.apply {
                    height = UgcEditMediaSectionFragment.itemWidth
                }
    }
}
