/*
 * A Parcelable pair of Gson-mapped authentication type and info strings. writeToParcel and the
 * Parcel constructor must handle the two strings in the same order, or the values swap.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 用户认证信息
 */
class UserAuthorInfo(
        @SerializedName("auth_type")
        val authType: String,
        @SerializedName("auth_info")
        val authorInfo: String
) : Parcelable {
    /**
     * Reads authType first and authorInfo second, mirroring writeToParcel. A null read becomes an
     * empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authType)
        parcel.writeString(authorInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = UserAuthorInfoCreator()
    }

    class UserAuthorInfoCreator : Parcelable.Creator<UserAuthorInfo> {
        override fun createFromParcel(parcel: Parcel): UserAuthorInfo {
            return UserAuthorInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserAuthorInfo?> {
            return arrayOfNulls(size)
        }
    }
}
