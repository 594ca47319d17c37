/*
 * Holds a user category that Gson reads from JSON, with defaults for any absent key, and makes it
 * Parcelable by hand. writeToParcel and createFromParcel must handle the same four fields in the
 * same order: id, name, banner, route. A mismatch would shift every later field. A null string
 * read back becomes an empty string.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

class UserCategory(
    @SerializedName("user_category_id")
    val categoryId: Long = 0,
    @SerializedName("user_category_name")
    val categoryName: String = "",
    @SerializedName("banner_url")
    val bannerUrl: BzImage? = null,
    @SerializedName("jumper_url")
    val routeUrl: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(categoryId)
        parcel.writeString(categoryName)
        parcel.writeParcelable(bannerUrl, flags)
        parcel.writeString(routeUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserCategory> {
        override fun createFromParcel(parcel: Parcel): UserCategory {
            return UserCategory(
                parcel.readLong(),
                parcel.readString() ?: "",
                parcel.readParcelable(UserCategory::class.java.classLoader),
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<UserCategory?> {
            return arrayOfNulls(size)
        }
    }
}
