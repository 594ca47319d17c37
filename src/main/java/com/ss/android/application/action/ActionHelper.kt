package com.ss.android.application.action

import android.content.Context
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionCallback
import com.ss.android.detailaction.DetailAction
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends a user's action on an item (favourite 4, unfavourite 5...): kept in the item action
 * table, which the batch action upload sends.
 */
class ActionHelper(private val context: Context) {
    /**
     * The platforms the action is also shared to go with it; the callback hears that it is kept.
     */
    fun sendAction(
        action: Int,
        targetType: Int,
        item: SpipeItem,
        platforms: List<String>?,
        recordState: Boolean,
        source: Int,
        callback: ActionCallback?
    ) {
        val ext = JSONObject().put("source", source)
        if (!platforms.isNullOrEmpty()) {
            ext.put("platforms", JSONArray(platforms))
        }
        if (recordState) {
            item.mUserRepin = action == ACTION_FAVOR || (item.mUserRepin && action != ACTION_UNFAVOR)
        }
        AppSettingsManager.getInstance().onDetailAction(
            DetailAction(item.mItemId, item.mGroupId, item.mAggrType, action, System.currentTimeMillis(), targetType, ext.toString())
        )
        callback?.onActionDone(true)
    }

    companion object {
        const val ACTION_FAVOR = 4
        const val ACTION_UNFAVOR = 5
    }
}
