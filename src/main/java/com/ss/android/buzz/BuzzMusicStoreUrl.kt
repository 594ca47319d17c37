/*
 * Wraps one nullable url string from JSON and parcels it as a single string that the Parcel
 * constructor reads back.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BuzzMusicStoreUrl(
    @SerializedName("url")
    val url: String?
) : Parcelable {

    /**
     * Called by CREATOR.createFromParcel and must read exactly what writeToParcel writes, so a new
     * field has to be added to both in the same order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BuzzMusicStoreUrl> {
        override fun createFromParcel(parcel: Parcel): BuzzMusicStoreUrl {
            return BuzzMusicStoreUrl(parcel)
        }

        override fun newArray(size: Int): Array<BuzzMusicStoreUrl?> {
            return arrayOfNulls(size)
        }
    }

}
