package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName

/**
 * The switch panel was opened; position says from where (homepage, ...).
 */
class SwitchAccountClickEvent(
    @SerializedName("position") val position: String? = null
) : SwitchAccountBase() {
    override fun getEventName(): String {
        return "switch_account_click"
    }
}
