/*
 * Gson-mapped bitrate settings: a default gear group, an adaptive gear group, polynomial fit
 * parameters and a list of speed-range gear sets. Every field is nullable and stays null when its
 * JSON key is absent.
 */
package com.bytedance.i18n.android.bitrate.model

import com.google.gson.annotations.SerializedName

data class AdaptiveGearConfig (
    @SerializedName("default_gear_group") var defaultGearGroup: String? = null,
    @SerializedName("adaptive_gear_group") var adaptiveGearGroup: AdaptiveGearGroup? = null,
    @SerializedName("auto_bitrate_params") var autoBitrateParams: AutoBitrateParams? = null,
    @SerializedName("gear_set") var gearSetList: ArrayList<GearSet>? = null
)
