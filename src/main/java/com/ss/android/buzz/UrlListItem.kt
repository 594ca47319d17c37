package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UrlListItem(@SerializedName("url") val url: String = "") : Parcelable {
    /**
     * Reads the single url string written by writeToParcel. The !! throws a NullPointerException
     * if the parcel holds a null string at that position.
     */
    constructor(source: Parcel) : this(
        source.readString()!!
    )

    /**
     * Writes only url, matching the single read in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrlListItem> = object : Parcelable.Creator<UrlListItem> {
            override fun createFromParcel(source: Parcel): UrlListItem =
                UrlListItem(source)

            override fun newArray(size: Int): Array<UrlListItem?> = arrayOfNulls(size)
        }
    }
}
