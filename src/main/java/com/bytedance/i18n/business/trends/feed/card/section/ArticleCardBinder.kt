/*
 * Adapts ArticleModel items for a multitype list. Each view holder wraps a new CommentCardView
 * built with the shared event-param helper and lifecycle owner, and binding passes the model
 * straight to that card.
 */
package com.bytedance.i18n.business.trends.feed.card.section

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner as v
import com.bytedance.i18n.business.trends.feed.card.view.CommentCardView
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.EventParamHelper
import me.drakeet.multitype.ItemViewBinder

class ArticleCardBinder(private val eventParamHelper: EventParamHelper , private val lifecycleOwner: v) : ItemViewBinder<ArticleModel, ArticleCardViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ArticleCardViewHolder {
        return ArticleCardViewHolder(CommentCardView(inflater.context , eventParamHelper , lifecycleOwner))
    }

    override fun onBindViewHolder(vh: ArticleCardViewHolder, data: ArticleModel) {
        // Binding only hands over the model; the card's bindArticle sets every listener, text and
        // image itself.
        vh.rootView.bindArticle(data)
    }
}
