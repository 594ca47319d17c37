package com.ss.android.buzz.privacy.model

import com.google.gson.annotations.SerializedName

/**
 * One switch of the privacy settings page, as the server lists it. [key] names the setting (1 is
 * the private account, 106 people nearby); [type] 401 shows it as a text switch that opens the
 * comment filter. [enabledTextRes] and [disabledTextRes] describe the two states.
 */
data class PrivacyItem(
    @SerializedName("key") val key: Int = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("enabled") var enabled: Boolean = false,
    @SerializedName("alert") val alertStr: String = "",
    @SerializedName("enabled_text") val enabledTextRes: String = "",
    @SerializedName("disabled_text") val disabledTextRes: String = ""
) {
    val id: Int
        get() = key

    val checked: Boolean
        get() = enabled
}
