/*
 * Gson model mapping the JSON key waiting_time_to_show to waitingTime, defaulting to 0.
 */
package com.ss.android.buzz.setting.fastcomment

import com.google.gson.annotations.SerializedName

data class FastCommentConfigModel(
    @SerializedName("waiting_time_to_show")
    val waitingTime : Long = 0L
){
    companion object
}
