/*
 * Holds one emoji cell. On each bind it sizes the cell from the screen width, shows the drawable
 * EmojiDataSource returns for the model's name, and otherwise falls back to the model's imgId
 * resource. If neither gives an image, it clears the icon. It also replaces the click handler so
 * that a recycled cell reports its current model.
 */
package com.ss.android.dynamic.publisher.emoji

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.dynamic.publisher.emoji.data.EmojiDataSource
import com.ss.android.dynamic.publisher.emoji.model.EmojiModel
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R

class EmojiViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {

    val emojiIcon: SSImageView = rootView.findViewById(R.id.emoji_icon)!!

    fun bind(context: Context, model: EmojiModel, listener: EmojiSelectListener?) {
        val width = DimenUtils.getScreenWidth(context)
        // seven emojis per row
        rootView.layoutParams.width = width / 7
        val drawable = EmojiDataSource.getDrawable(model.name)
        // When the source has no drawable for this name, a positive imgId is tried as a resource.
        if (drawable == null) {
            val imgId = model.imgId
            if (imgId > 0) {
                val drawable = ContextCompat.getDrawable(context, imgId)
                if (drawable != null) {
                    val w = drawable.intrinsicWidth / 2
                    val h = drawable.intrinsicHeight / 2
                    drawable.setBounds(0, 0, w, h)
                    emojiIcon.setImageResource(imgId)
                } else {
                    // The icon is cleared so that a recycled cell does not keep the previous
                    // emoji's image.
                    emojiIcon.setImageDrawable(null)
                }
            } else {
                emojiIcon.setImageDrawable(null)
            }
        } else {
            emojiIcon.setImageDrawable(drawable)
        }
        // This is set again on every bind, so the click sends the model bound most recently.
        rootView.setOnClickListener {
            listener?.onEmojiSelected(model)
        }
    }
}
