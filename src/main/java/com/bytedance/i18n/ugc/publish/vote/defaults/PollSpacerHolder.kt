/*
 * Holder for the add row, sized at construction to half of the screen width minus 36dp, plus 42dp.
 * The first part uses the same formula as the thumbnail height in PollImageOptionHolder.
 */
package com.bytedance.i18n.ugc.publish.vote.defaults

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.i18n.ugc.publish.vote.alternate.PollBaseViewHolder
import com.ss.android.uilib.util.DimenUtils
import com.ss.android.utils.dp
import id.co.quavinia.R
import kotlin.math.roundToInt

class PollSpacerHolder(parent: ViewGroup) : PollBaseViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.a45, parent, false)
) {
    init {
        with(itemView.layoutParams) {
            // Example: a 1080px screen at density 3 gives 486 + 126 = 612px.
            val width = (
                DimenUtils.getScreenWidth(itemView.context) -
                    36.dp(itemView.context).roundToInt()
                ) / 2
            height = width + 42.dp(itemView.context).roundToInt()
            itemView.layoutParams = this
        }
    }
}
