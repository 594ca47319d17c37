/*
 * Links EmojiModel items to EmojiViewHolder for the multitype adapter. Each holder is inflated
 * from R.layout.q0, and each bind passes the context, the item and the listener given at
 * construction.
 */
package com.ss.android.dynamic.publisher.emoji

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ss.android.dynamic.publisher.emoji.model.EmojiModel
import id.co.quavinia.R
import me.drakeet.multitype.ItemViewBinder

class EmojiItemViewBinder(private val context: Context,
                          private var listener: EmojiSelectListener?) : ItemViewBinder<EmojiModel, EmojiViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EmojiViewHolder {
        return EmojiViewHolder(inflater.inflate(R.layout.q0, parent, false))
    }

    override fun onBindViewHolder(viewHolder: EmojiViewHolder, item: EmojiModel) {
        // A null listener is passed on as is, and the cell then ignores clicks.
        viewHolder.bind(context, item, listener)
    }

}
