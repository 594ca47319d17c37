package com.ss.android.application.action

import com.ss.android.coremodel.SpipeItem
import com.ss.android.detailaction.ActionCallback

/**
 * Sends a user's action ("digg", "undigg") on a comment (id) of an item.
 */
interface ActionRepository {
    fun sendAction(action: String, id: Long, item: SpipeItem, callback: ActionCallback)
}
