/*
 * Holds the amount and toast texts of a completed task's reward, filled by Gson through the
 * serialized names or by parse from an org.json object.
 */
package com.ss.android.buzz.polaris.task

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * reward of the task completed
 */
class ToastReward {
    @SerializedName("amount")
    var amount: Int = 0
    @SerializedName("toast")
    var toast: String? = ""
    @SerializedName("toast_unit")
    var toastUnit: String? = ""

    companion object Companion {
        val DEFAULT = ToastReward()

        fun parse(json: JSONObject?): ToastReward {
            // A null object returns the shared DEFAULT instance, whose fields are mutable, so
            // changing that result changes DEFAULT; missing text keys become empty strings.
            return json?.let {
                ToastReward().apply {
                    amount = it.optInt("amount", 0)
                    toast = it.optString("toast")
                    toastUnit = it.optString("toast_unit")
                }
            } ?: DEFAULT
        }

        /**
         * The reward in a task's answer, the same as parse.
         */
        fun fromJson(json: JSONObject?): ToastReward = parse(json)
    }
}
