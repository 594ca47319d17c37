/*
 * Gives the diff engine rules for comparing profile icon lists. Two icons are the same item when
 * their iconId matches. They have the same contents only when their text, tip text, tip flag, tip
 * repeat strategy and red-point fields all agree.
 */
package com.ss.android.buzz.profile.helper

import com.ss.android.buzz.profile.BuzzProfileIconModel
import com.ss.android.utils.ui.ListDiffCallback

/**
 * 用于icons的diff
 */
class IconDiffCallback : ListDiffCallback<BuzzProfileIconModel>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        return oldItem.iconId == newItem.iconId
    }

    @Suppress("ComplexCondition")
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        // A null tipInfo, strategy or redPoint on both sides compares as equal. Fields not checked
        // here, such as url or iconImage, can change without a content update.
        return oldItem.iconId == newItem.iconId && oldItem.iconText == newItem.iconText &&
            (oldItem.tipInfo?.tipText == newItem.tipInfo?.tipText) &&
            oldItem.canShowTip == newItem.canShowTip && (
            (oldItem.tipInfo?.strategy?.repeatInterval == newItem.tipInfo?.strategy?.repeatInterval) &&
                (oldItem.tipInfo?.strategy?.repeatTimes == newItem.tipInfo?.strategy?.repeatTimes)
            ) && (oldItem.redPoint?.redPointReason == newItem.redPoint?.redPointReason) &&
            (oldItem.redPoint?.canShowBadge == newItem.redPoint?.canShowBadge)
    }
}
