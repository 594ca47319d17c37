package com.ss.android.openplatform.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Sent when the authorization page shows a login state: 1 signed in, 0 signed out.
 */
class LoginStateEvent(
    @SerializedName("login_state")
    val loginState: Int
) : JsonAsyncEvent() {
    override fun getEventName(): String = "openplatform_login_state"
}
