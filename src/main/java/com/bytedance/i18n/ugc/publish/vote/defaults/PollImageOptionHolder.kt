/*
 * Holds the views of one option row, each looked up once with requireViewById, which throws if the
 * inflated layout lacks an id. At construction it sets the thumbnail height to half of the screen
 * width minus 36dp. The thumbnail width is left as the layout gives it.
 */
package com.bytedance.i18n.ugc.publish.vote.defaults

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.i18n.ugc.publish.vote.PollItemEventHandler
import com.bytedance.i18n.ugc.publish.vote.alternate.PollBaseViewHolder
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.dp
import id.co.quavinia.R
import kotlin.math.roundToInt

class PollImageOptionHolder(parentView: ViewGroup) : PollBaseViewHolder(
    LayoutInflater.from(parentView.context)
        .inflate(R.layout.a44, parentView, false)
) {
    val thumbView: SSImageView = itemView.requireViewById(R.id.ugc_poll_image_section_thumb_iv)
    val placeholderView: SSImageView = itemView.requireViewById(R.id.ugc_poll_image_section_place_holder_thumb_iv)
    val deleteView: ImageView = itemView.requireViewById(R.id.ugc_poll_image_itemview_delete_iv)
    val inputView: EditText = itemView.requireViewById(R.id.ugc_poll_text_itemview_input_et)
    val hintView: TextView = itemView.requireViewById(R.id.ugc_poll_image_itemview_hint_tv)
    /**
     * Nullable and unset at construction; nothing in this holder assigns it.
     */
    var itemEvents: PollItemEventHandler<PollOptionItem>? = null

    /**
     * The option the row shows now; null while it is being rebound.
     */
    var itemTag: PollOptionItem? = null

    init {
        with(thumbView.layoutParams) {
            // Example: a 1080px screen at density 3 gives (1080 - 108) / 2 = 486px; the dp value
            // is rounded before subtracting and the division truncates.
            val width = (
                DimenUtils.getScreenWidth(itemView.context) -
                    36.dp(itemView.context).roundToInt()
                ) / 2
            height = width
            // Assigning the params back is what makes the view take the new height.
            thumbView.layoutParams = this
        }
    }
}
