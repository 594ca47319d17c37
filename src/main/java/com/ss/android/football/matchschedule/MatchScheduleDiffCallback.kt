/*
 * Tells the list diff which schedule rows (time headers, match rows, footers) count as the same
 * item between an old list and a new one; rows of different kinds are compared with equals.
 */
package com.ss.android.football.matchschedule

import com.ss.android.football.matchschedule.view.ScheduleFooterState
import com.ss.android.football.matchschedule.view.ScheduleModelState
import com.ss.android.football.matchschedule.view.ScheduleState
import com.ss.android.football.matchschedule.view.ScheduleTimeState
import com.ss.android.utils.ui.ListDiffCallback

class MatchScheduleDiffCallback : ListDiffCallback<ScheduleState>() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = oldList[oldItemPosition]
        val newData = newList[newItemPosition]
        return if (oldData is ScheduleTimeState && newData is ScheduleTimeState) {
            // A visible new time header never matches, so it is always treated as a new item;
            // hidden headers match by timestamp.
            if (newData.getVisible() == true) false else oldData.getTimeMillis() == newData.getTimeMillis()
        } else if (oldData is ScheduleModelState && newData is ScheduleModelState) {
            // A match whose time or live flag changes counts as a different item, so it is removed
            // and inserted.
            oldData.getModel()?.matchId == newData.getModel()?.matchId &&
                    oldData.getModel()?.matchTime == newData.getModel()?.matchTime &&
                    oldData.getModel()?.isLive == newData.getModel()?.isLive
        } else if (oldData is ScheduleFooterState && newData is ScheduleFooterState) {
            // Footers match only when both have type 3; any other footer pair is replaced.
            oldData.getType() == 3 && newData.getType() == 3
        } else {
            oldData == newData
        }
    }

    // Contents are always treated as unchanged.
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Since contents are never compared, rows judged the same are not rebound.
        return true
    }
}
