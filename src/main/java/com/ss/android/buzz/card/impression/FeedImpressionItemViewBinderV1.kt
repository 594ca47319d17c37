/*
 * Registers each bound feed card with the impression manager and group found through the binder's
 * feedContext, then reports a card event for the item's cell type and list style.
 */
package com.ss.android.buzz.card.impression

import com.bytedance.article.common.impression.ImpressionCallback
import com.bytedance.i18n.android.feed.card.base.FeedItemViewBinder
import com.bytedance.i18n.android.feed.getImpressionGroup
import com.bytedance.i18n.android.feed.getImpressionManager
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.feed.FeedViewHolder
import com.ss.android.buzz.utility.clearGroupCache
import com.ss.android.buzz.utility.reportCardEvent

abstract class FeedImpressionItemViewBinderV1<D: JigsawCellModel, V: FeedViewHolder<D>>: FeedItemViewBinder<D, V>() {
    override fun bindHolder(holder: V, item: D) {
        (holder.itemView as? ImpressionCallback)?.let {
            feedContext.getImpressionManager().bindMonitor(feedContext.getImpressionGroup(), item, it)
            reportCardEvent(item.cellType.toInt(), item.listStyle)
            item.getGroupId()?.let { groupId -> clearGroupCache(groupId) }
        }
    }
}
