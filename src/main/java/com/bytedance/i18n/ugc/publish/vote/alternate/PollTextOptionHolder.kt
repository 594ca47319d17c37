package com.bytedance.i18n.ugc.publish.vote.alternate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import id.co.quavinia.R

/**
 * An option row without a picture: its text input, a button to add a picture and one to delete it.
 */
class PollTextOptionHolder(parent: ViewGroup) : PollBaseViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.ugc_poll_text_option, parent, false)
) {
    val inputView: EditText = itemView.requireViewById(R.id.ugc_poll_text_itemview_input_et)
    val imageView: ImageView = itemView.requireViewById(R.id.ugc_poll_text_itemview_image_iv)
    val deleteView: ImageView = itemView.requireViewById(R.id.ugc_poll_image_itemview_delete_iv)
    var boundItem: PollEmptyOptionItem? = null
}
