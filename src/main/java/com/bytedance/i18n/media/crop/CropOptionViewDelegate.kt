/*
 * Creates and binds view holders for resize options, with a partial rebind path for selection
 * changes.
 */
package com.bytedance.i18n.media.crop

import android.view.LayoutInflater
import android.view.ViewGroup
import me.drakeet.multitype.ItemViewBinder

class CropOptionViewDelegate(
    private val listener: ResizeOptionClickListener
) : ItemViewBinder<ResizeOptionItem, ResizeOptionViewHolder>() {
    companion object {
        /**
         * A bare object compared by identity, so only this exact instance matches in the payload
         * check.
         */
        val SELECTION_PAYLOAD = Any()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ResizeOptionViewHolder = ResizeOptionViewHolder(inflater, parent)

    override fun onBindViewHolder(holder: ResizeOptionViewHolder, item: ResizeOptionItem) {
        holder.bind(item)
        holder.setListener(listener)
    }

    override fun onBindViewHolder(holder: ResizeOptionViewHolder, item: ResizeOptionItem, payloads: List<Any>) {
        // Empty payloads mean a full rebind of contents and listener; any payload other than the
        // selection marker is ignored.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, item)
        } else {
            // Only the selection changed, so refresh just that state
            payloads.forEach {
                if (it == SELECTION_PAYLOAD) {
                    holder.setSelected(item.isSelect)
                }
            }
        }
    }
}
