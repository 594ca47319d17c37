package com.ss.android.openplatform.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Sent when the authorization page starts a bind: "connect", "login_to_connect" or "switch_connect".
 */
class ConnectStatEvent(
    @SerializedName("action")
    val connectAction: String
) : JsonAsyncEvent() {
    override fun getEventName(): String = "openplatform_connect"
}
