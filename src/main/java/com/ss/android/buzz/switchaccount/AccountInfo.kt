package com.ss.android.buzz.switchaccount

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzNearbySpModel

/**
 * One account signed in on this device, as the switch store keeps it: enough to show its row and
 * to make it the signed-in user again (its session token), with the UI language and nearby city
 * that go with it.
 */
class AccountInfo(
    @SerializedName("user_id")
    var userId: Long = 0L,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("avatar_url")
    var avatarUrl: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("locale")
    var locale: String? = null,
    @SerializedName("city")
    var city: BuzzNearbySpModel.CityInfo? = null
)
