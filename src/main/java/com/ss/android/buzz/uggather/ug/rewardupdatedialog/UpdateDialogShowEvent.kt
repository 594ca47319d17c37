/*
 * Analytics event sent as "babe_update_dialog_show", carrying the scene string serialized under
 * the key "scene".
 */
package com.ss.android.buzz.uggather.ug.rewardupdatedialog

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class UpdateDialogShowEvent(
    @SerializedName("scene") private val scene: String
) : JsonAsyncEvent() {
    override fun getEventName() = "babe_update_dialog_show"
}
