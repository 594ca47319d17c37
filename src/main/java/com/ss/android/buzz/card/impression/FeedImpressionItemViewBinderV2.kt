/*
 * This Jigsaw-based binder runs the base binding first. It then registers the card for
 * impressions, reports a card event and clears the item's group cache, but only when the view
 * implements ImpressionCallback.
 */
package com.ss.android.buzz.card.impression

import com.bytedance.article.common.impression.ImpressionCallback
import com.bytedance.i18n.android.feed.FeedListView
import com.bytedance.i18n.android.feed.impressionGroup
import com.bytedance.i18n.android.feed.impressionManager
import com.bytedance.i18n.android.jigsaw.card.JigsawItemViewBinder
import com.bytedance.i18n.android.jigsaw.card.JigsawViewHolder
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.utility.clearGroupCache
import com.ss.android.buzz.utility.reportCardEvent

abstract class FeedImpressionItemViewBinderV2<D: JigsawCellModel>: JigsawItemViewBinder<D>() {
    override fun bindHolder(holder: JigsawViewHolder<D>, item: D) {
        super.bindHolder(holder, item)
        (holder.itemView as? ImpressionCallback)?.let {
            // The adapter must be a FeedListView; any other adapter makes this cast throw
            // ClassCastException at bind time. The impression manager and group both come from its
            // feed layout.
            val feedLayout = (adapter as FeedListView).getFeedLayout()
            feedLayout.impressionManager.bindMonitor(feedLayout.impressionGroup, item, it)
            reportCardEvent(item.cellType.toInt(), item.listStyle)
            item.getGroupId()?.let { groupId -> clearGroupCache(groupId) }
        }
    }
}
