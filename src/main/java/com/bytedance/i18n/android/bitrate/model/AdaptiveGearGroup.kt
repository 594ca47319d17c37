/*
 * Gson-mapped gear group: a default gear name plus the list of gear names it holds.
 */
package com.bytedance.i18n.android.bitrate.model

import com.google.gson.annotations.SerializedName

data class AdaptiveGearGroup (
    @SerializedName("default_gear_name") var defaultGearName: String? = null,
    @SerializedName("gear_group") var gearGroup : List<String>? = null
)
