/*
 * Tells a list differ whether an old and a new trend entry, picked by position, are the same row
 * and whether that row's contents changed. Hot-word entries match on id but compare contents
 * through toString. Count entries use count for both checks. Any other pair, including two of
 * different types, falls back to equals.
 */
package com.bytedance.i18n.business.trends.list

import com.bytedance.i18n.business.trends.model.BuzzHotWordsData
import com.bytedance.i18n.business.trends.model.TrendsBaseModel
import com.bytedance.i18n.business.trends.model.TrendsCountModel
import com.ss.android.utils.ui.ListDiffCallback

internal class TrendsDiffCallback : ListDiffCallback<TrendsBaseModel>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList[newItemPosition]
        val oldItem = oldList[oldItemPosition]
        return when {
            // The same id with differing toString output means one row whose contents changed.
            oldItem is BuzzHotWordsData && newItem is BuzzHotWordsData -> {
                oldItem.id == newItem.id
            }
            oldItem is TrendsCountModel && newItem is TrendsCountModel -> {
                oldItem.count == newItem.count
            }
            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val newItem = newList[newItemPosition]
        val oldItem = oldList[oldItemPosition]
        return when {
            oldItem is BuzzHotWordsData && newItem is BuzzHotWordsData -> {
                oldItem.toString() == newItem.toString()
            }
            oldItem is TrendsCountModel && newItem is TrendsCountModel -> {
                oldItem.count == newItem.count
            }
            else -> oldItem == newItem
        }
    }
}
