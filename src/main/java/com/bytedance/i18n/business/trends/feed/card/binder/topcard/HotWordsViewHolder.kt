/*
 * Holds one TrendsTopRecyclerImageCardView as the row's root view and exposes it typed as
 * cardView, so HotWordsItemDelegate can bind it without a cast.
 */
package com.bytedance.i18n.business.trends.feed.card.binder.topcard

import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.trends.feed.card.view.TrendsTopRecyclerImageCardView

public class HotWordsViewHolder(rootView: TrendsTopRecyclerImageCardView) : RecyclerView.ViewHolder(rootView) {
   public val cardView: TrendsTopRecyclerImageCardView

   init {
      this.cardView = rootView;
   }
}
