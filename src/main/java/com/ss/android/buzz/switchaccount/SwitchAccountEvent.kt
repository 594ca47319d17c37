package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName

/**
 * Result of adding an account from the switch panel: "success" or "fail".
 */
open class SwitchAccountEvent(
    @SerializedName("add_result") private val addResult: String? = null
) : SwitchAccountBase() {
    override fun getEventName(): String {
        return "switch_account_add_result"
    }
}
