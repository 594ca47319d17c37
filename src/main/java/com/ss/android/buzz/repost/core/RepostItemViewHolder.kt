/*
 * Binds one repost comment into a feed row: the author's name and badge, expandable rich-text
 * content, relative time, avatar and a tag for the signed-in user or an owner. Each view's
 * visibility is set on both sides of its condition, so a recycled row keeps nothing from its
 * previous item. Avatar taps go to ProfileClickListener, which reads eventParamHelper from this
 * holder. Row taps go to DetailClickListener. The isOwner predicate comes from whoever creates the
 * holder and decides which user ids count as owners.
 */
package com.ss.android.buzz.repost.core

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.repost.model.RepostModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.expandabletextviewlibrary.ExpandableTextView
import com.ss.android.uilib.nameicon.NameIconView
import com.ss.android.uilib.util.RelativeTimeFormatter
import com.ss.android.utils.kit.string.StringUtils
import id.co.quavinia.R
import kotlinx.android.extensions.LayoutContainer

class RepostItemViewHolder(
    val eventParamHelper: EventParamHelper,
    itemView: View,
    val isOwner: (Long) -> Boolean,
) : FeedViewHolder<RepostModel.CommentItem>(itemView), LayoutContainer {
    override val containerView: View?
        get() = itemView

    fun bindData(data: RepostModel.CommentItem) {
        itemView.findViewById<NameIconView>(R.id.ss_user)!!.name = data.user.name ?: ""
        itemView.findViewById<NameIconView>(R.id.ss_user)!!.setAuthorType(data.user.authorType)

        // With no spans, the view's cached span text is cleared so a recycled row cannot show
        // spans built for an earlier item. When spans exist, the listener below rebuilds them.
        val spanCollection = data.richSpan?.spans
        if (spanCollection == null || spanCollection.isEmpty()) {
            itemView.findViewById<ExpandableTextView>(R.id.ss_content)!!.clearCachedSpanText()
        }

        // The listener is replaced on every bind so that its closures capture the current item.
        // adjustIndex returns indices unchanged, and both builders pass the item's spans to
        // RepostSpanHelper.
        itemView.findViewById<ExpandableTextView>(R.id.ss_content)!!.setFormatSpanStringBuilderListener(object :
            ExpandableTextView.FormatSpanStringBuilderListener {
            override fun adjustIndex(i: Int) = i
            override fun buildSpan(content: String) =
                RepostSpanHelper.buildRichText(itemView.context, content, data.richSpan?.spans)

            override fun buildContentSpan() =
                RepostSpanHelper.buildRichText(itemView.context, data.content, data.richSpan?.spans)
        })

        // Content is set even when it is blank. The view is then hidden, so an empty comment takes
        // no space.
        itemView.findViewById<ExpandableTextView>(R.id.ss_content)!!.setContent(data.content)
        itemView.findViewById<ExpandableTextView>(R.id.ss_content)?.run {
            visibility = if (data.content.isNotBlank()) View.VISIBLE else View.GONE
        }

        val timeText = RelativeTimeFormatter.defaultInstance.formatTime(data.createTime)
        // Time is shown only when createTime is positive and its formatted text is non-empty.
        // Otherwise the view is hidden so no stale time stays on a reused row.
        if (data.createTime > 0 && !StringUtils.isEmpty(timeText)) {
            itemView.findViewById<SSTextView>(R.id.time)!!.visibility = View.VISIBLE
            itemView.findViewById<SSTextView>(R.id.time)!!.text = timeText
        } else {
            itemView.findViewById<SSTextView>(R.id.time)!!.visibility = View.GONE
        }

        AppImageLoader.load(
            itemView.findViewById<AvatarView>(R.id.comment_avatar)!!.avatarIcon.imageRequest()
                .placeholder(R.drawable.a0y),
            data.user.avatarUrl
        )
        // Each bind attaches new listeners that hold the current item, so taps always act on the
        // data last bound.
        itemView.findViewById<AvatarView>(R.id.comment_avatar)!!.setOnClickListener(ProfileClickListener(this, data))
        itemView.setOnClickListener(DetailClickListener(data))

        // The signed-in user check runs first, so a viewer who is also an owner gets the self tag.
        // Each branch sets color, text, visibility and background together, and the last branch
        // hides the tag.
        if (data.user.id == SpipeData.instance().userId) {
            itemView.findViewById<TextView>(R.id.ss_tag)!!.setTextColor(itemView.context.resources.getColor(R.color.gh))
            itemView.findViewById<TextView>(R.id.ss_tag)!!.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.ss_tag)!!.setText(R.string.l6)
            ViewCompat.setBackground(
                itemView.findViewById<TextView>(R.id.ss_tag)!!,
                itemView.findViewById<TextView>(R.id.ss_tag)!!.context.resources.getDrawable(R.drawable.uo)
            )
        } else if (isOwner(data.user.id)) {
            itemView.findViewById<TextView>(R.id.ss_tag)!!.setTextColor(itemView.context.resources.getColor(R.color.ga))
            itemView.findViewById<TextView>(R.id.ss_tag)!!.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.ss_tag)!!.setText(R.string.rj)
            ViewCompat.setBackground(
                itemView.findViewById<TextView>(R.id.ss_tag)!!,
                itemView.findViewById<TextView>(R.id.ss_tag)!!.context.resources.getDrawable(R.drawable.up)
            )
        } else {
            itemView.findViewById<TextView>(R.id.ss_tag)!!.visibility = View.GONE
        }
    }

    override fun onDetach() {
    }

    override fun onRecycle() {
    }
}
