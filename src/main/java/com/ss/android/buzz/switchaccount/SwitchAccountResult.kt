/*
 * Event payload for switch_account_result, carrying the result text and an account count that
 * defaults to 0.
 */
package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName

class SwitchAccountResult(
    @SerializedName("result") val result: String? = null, // 结果
    @SerializedName("account_count") val accountCount: Int = 0
) : SwitchAccountBase() {
    override fun getEventName(): String {
        return "switch_account_result"
    }
}
