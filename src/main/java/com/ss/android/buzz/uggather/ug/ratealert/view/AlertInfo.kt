package com.ss.android.buzz.uggather.ug.ratealert.view

import com.google.gson.annotations.SerializedName

/**
 * What the rate alert says. extra is the route's extra, put in when the alert is shown.
 */
class AlertInfo(
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("extra") var extra: String? = null
)
