/*
 * Turns a comment's "digg" or "undigg" into an action code and stores it as a DetailAction whose
 * item id is the comment id, then reports success to the callback.
 */
package com.ss.android.application.action

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionCallback
import com.ss.android.detailaction.DetailAction
import org.json.JSONObject

/**
 * Keeps each comment action in the item action table (target type 5, a comment), which the batch
 * action upload sends.
 */
@ServiceBinding(value = ShareTracker::class)
class CommentActionTracker : ShareTracker {
    /**
     * Each call hands out a new sender, which keeps no state of its own.
     */
    override fun create(context: Context): ActionRepository = object : ActionRepository {
        override fun sendAction(action: String, id: Long, item: SpipeItem, callback: ActionCallback) {
            // A name not in the map, e.g. "share", finds no code: the callback hears false and
            // nothing is stored.
            val code = ACTIONS[action]
            if (code == null) {
                callback.onActionDone(false)
                return
            }
            // For comment 42 and "digg" this is {"comment_id":42,"action_name":"digg"}, stored
            // with code 1.
            val extra = JSONObject().put("comment_id", id).put("action_name", action).toString()
            AppSettingsManager.getInstance().onDetailAction(
                DetailAction(id, item.mGroupId, item.mAggrType, code, System.currentTimeMillis(), 5, extra)
            )
            callback.onActionDone(true)
        }
    }

    companion object {
        private val ACTIONS = mapOf("digg" to 1, "undigg" to 22)
    }
}
