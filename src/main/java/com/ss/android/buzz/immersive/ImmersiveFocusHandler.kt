/*
 * Moves the focus flag between feed items as the immersive pager changes position. It then asks
 * the adapter to rebind only the affected rows, using the "onFocus" payload. onItemExposed clears
 * focus on the old index, sets it on the new one, and notifies one or two rows depending on how
 * far the position moved. When an item above index 0 is reached and its id is not yet in
 * ImmersiveSeenIds, the id is recorded and a VideoNext event is sent.
 */
package com.ss.android.buzz.immersive

import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.immersive.animation.ImmersiveViewCallback
import com.ss.android.buzz.immersive.event.ImmersiveSeenIds
import com.ss.android.framework.statistic.asyncevent.sendEvent
import kotlin.math.abs
import kotlin.math.min

/**
 * handle video focus
 */
class ImmersiveFocusHandler : ImmersiveViewCallback {

    override fun onItemExposed(
        adapter: FeedExtendAdapter,
        newIndex: Int,
        oldIndex: Int,
        force: Boolean
    ) {
        // 如果两次都是同一个，那么进行刷新的
        if (oldIndex == newIndex) {
            // 第一个或最后一个只在强制时刷新
            if ((newIndex == 0 || newIndex == adapter.countItems() - 1) && !force) {
                return
            }

            if (newIndex > -1 && newIndex < adapter.itemCount) {
                val item = adapter.items[newIndex]
                if (item is JigsawCellModel) {
                    item.focus = true
                }
            }
            adapter.notifyItemChanged(newIndex, "onFocus")
            return
        }
        if (oldIndex > -1 && oldIndex < adapter.itemCount) {
            val oldItem = adapter.items[oldIndex]
            if (oldItem is JigsawCellModel) {
                oldItem.focus = false
            }
        }
        if (newIndex > -1 && newIndex < adapter.itemCount) {
            val item = adapter.items[newIndex]
            if (item is JigsawCellModel) {
                item.focus = true
            }
        }
        // For example, old 3 and new 4 rebinds rows 3 and 4 in one range, while old -1 and new 0
        // (first exposure) rebinds only row 0.
        if (abs(newIndex - oldIndex) == 1) {
            // 更新前后item
            if (newIndex == 0 && oldIndex == -1) {
                // 仅判断第一个
                adapter.notifyItemChanged(0, "onFocus")
            } else if (newIndex == 1 && adapter.countItems() == 1) {
                // With a single item, moving to index 1 leaves nothing to rebind. This return also
                // skips the seen-id event below.
                return
            } else {
                adapter.notifyItemRangeChanged(min(newIndex, oldIndex), 2, "onFocus")
            }
        } else {
            // 否则刷新两个单独
            adapter.notifyItemRangeChanged(oldIndex, 1, "onFocus")
            adapter.notifyItemRangeChanged(newIndex, 1, "onFocus")
        }
        // Index 0 is never reported. An id already held by ImmersiveSeenIds sends no further
        // VideoNext.
        if (newIndex > 0 && newIndex > -1 && newIndex < adapter.itemCount) {
            val item = adapter.items[newIndex]
            if (item is JigsawCellModel && !ImmersiveSeenIds.instance.containsSeenId(item.id)) {
                ImmersiveSeenIds.instance.addSeenId(item.id)
                sendEvent(BuzzEvents.VideoNext(item.id, item.impr_Id))
            }
        }
    }
}
