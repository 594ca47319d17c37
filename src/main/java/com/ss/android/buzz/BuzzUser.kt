package com.ss.android.buzz

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A user as user search and mention pickers hand it back: id and display name.
 */
@Parcelize
data class BuzzUser(
    @SerializedName("user_id") val userId: Long = 0L,
    @SerializedName("name") val name: String = ""
) : Parcelable
