/*
 * Compares successive poll row lists. Row identity comes from each row's equals. A matched row
 * whose limitReached flag or position changed is reported with one of two marker payloads, and the
 * limit change takes precedence.
 */
package com.bytedance.i18n.ugc.publish.vote

import com.ss.android.utils.ui.ListDiffCallback

class PollDiffCallback : ListDiffCallback<PollItem>() {
    /**
     * Plain Any instances, so each payload matches only itself by reference.
     */
    companion object PayloadCompanion {
        val stateChangedPayload = Any()
        val positionPayload = Any()
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Contents count as equal only when the row kept its index and its limitReached flag.
        return oldItemPosition == newItemPosition &&
            oldList[oldItemPosition].limitReached == newList[newItemPosition].limitReached
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return if (oldList[oldItemPosition].limitReached != newList[newItemPosition].limitReached) {
            PayloadCompanion.stateChangedPayload
        } else if (oldItemPosition != newItemPosition) {
            positionPayload
        } else {
            super.getChangePayload(oldItemPosition, newItemPosition)
        }
    }
}
