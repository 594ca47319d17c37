/*
 * Holds in-app update dialog settings mapped by Gson from the JSON keys shown; when a key is
 * absent, the lists stay null and the ints stay 0.
 */
package com.ss.android.buzz.uggather.model

import com.google.gson.annotations.SerializedName

data class InAppUpdateDialogSettingBean(
        @SerializedName("gp_trigger_date")
        var gpUpdateTriggerDate: MutableList<Int>? = null,
        @SerializedName("install_window_show_mills")
        var installWindowShownMills: Int = 0,
        @SerializedName("target_version")
        var targetVersion: Int = 0,
        @SerializedName("black_version_list")
        var blackVersionList: MutableList<Int>? = null
)
