/*
 * Holds a CommentCardView as the row's root, typed so binders can call its methods directly.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.feed.card.view.CommentCardView

class ArticleCardViewHolder(val rootView: CommentCardView) : RecyclerView.ViewHolder(rootView)
