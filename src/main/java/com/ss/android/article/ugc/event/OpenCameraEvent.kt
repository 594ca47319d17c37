/*
 * Defines the rd_ugc_open_camera event with a Boolean result and a Long duration. errorCode and
 * message are nullable, default to null, and can be omitted.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class OpenCameraEvent constructor(
    @SerializedName("result")
    val result : Boolean,
    @SerializedName("duration")
    val duration : Long,
    @SerializedName("error_code")
    val errorCode : Int? = null,
    @SerializedName("message")
    val message : String? = null
) : JsonAsyncEvent() {
    override fun getEventName(): String = "rd_ugc_open_camera"
}
