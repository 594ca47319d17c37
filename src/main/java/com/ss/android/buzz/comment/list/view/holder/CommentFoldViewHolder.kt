/*
 * Turns a fold-tip row into the collapsed-comments notice with a trailing icon and reports that it
 * was shown. The top margin depends on the item, the icon is attached as an image span on the
 * tip's existing text, and a show event is sent through the row's activity.
 */
package com.ss.android.buzz.comment.list.view.holder

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.comment.framework.CommentShowEvent
import com.ss.android.buzz.comment.list.CommentItem
import com.ss.android.buzz.findActivity
import com.ss.android.buzz.util.sendEventIfChanged
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.edittext.at.CenteredImageSpan
import com.ss.android.uilib.edittext.at.CustomImageSpanFillType
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class CommentFoldViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView), LayoutContainer {

    override val containerView: View
        get() = itemView

    constructor(inflater: LayoutInflater, parent: ViewGroup):
            this(inflater.inflate(R.layout.comment_fold_item_layout, parent, false))


    fun bindFoldTips(eventParamHelper: EventParamHelper, data: CommentItem) {
        val dp =
            if (data.hasLargeTopMargin) {
                // A large top margin uses 104dp; otherwise it is 16dp.
                104
            } else {
                16
            }
        (itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = DimensionUtils.dpToPx(dp,itemView.context).toInt()

        // Trailing whitespace is trimmed first, and then two spaces are appended. On a rebind the
        // text already ends in the two spaces from the last bind, so trimming keeps them from
        // piling up. For example, "Show more" becomes "Show more  ", which has length 11.
        val tipText = itemView.findViewById<TextView>(R.id.fold_tips)!!.text.toString().trimEnd() + "  "
        val builder = SpannableStringBuilder(tipText)
        // The span covers only the final character, index 10 to 11 in the example above. The icon
        // replaces that last space, and the space before it stays as a gap.
        builder.setSpan(
            CenteredImageSpan(itemView.context, R.drawable.ic_fold_tips, 2, CustomImageSpanFillType.WRAP),
            tipText.length - 1,
            tipText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        itemView.findViewById<TextView>(R.id.fold_tips)!!.text = builder

        // The event is sent only when the view's context resolves to an activity, and it is keyed
        // as "unfold_event_show".
        itemView.context.findActivity()?.let { activity ->
            sendEventIfChanged(CommentShowEvent(null, eventParamHelper), activity, "unfold_event_show", true)
        }
    }

    companion object
}
