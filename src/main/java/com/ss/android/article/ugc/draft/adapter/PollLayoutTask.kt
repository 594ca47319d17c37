/*
 * Runs after layout and binds the poll text again, this time with an indent that clears the prefix
 * label, using the same empty-title test and colours as PollDraftViewHolder.bind.
 */
package com.ss.android.article.ugc.draft.adapter

import androidx.core.content.ContextCompat
import com.bytedance.i18n.ugc.publish.params.UgcPublishVoteParams
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlin.math.roundToInt

class PollLayoutTask(
  private val params: UgcPublishVoteParams?,
  private val holder: PollDraftViewHolder
) : Runnable {
  override fun run() {
    val context = holder.itemView.context
    // The indent is 4dp rounded to pixels plus the prefix width: if 4dp comes out at 8.0px and the
    // prefix is 40px wide, the indent is 48px.
    val gap = DimensionUtils.dpToPx(4, context).roundToInt() + holder.pollPrefix.width

    if (params != null && params.titleBean?.content.isNullOrEmpty()) {
      holder.pollText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.draft_placeholder_text))
      holder.pollText.bindText(holder.itemView.context.getString(R.string.draft_poll_empty_title), null, true, gap)
    } else {
      holder.pollText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.draft_title_text))
      holder.pollText.bindTitle(params?.titleBean, true, gap)
    }
  }
}
