package com.ss.android.buzz.profile.data

import com.google.gson.annotations.SerializedName

/**
 * One label under a profile's description (gender, horoscope, region...): its kind (key), the
 * text shown and the raw value. Type 2 is the "add tag" placeholder of the own profile.
 */
data class Tag(
    @SerializedName("key") val key: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("value") val value: String? = null
)
