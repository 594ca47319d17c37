/*
 * Pairs a button title with the URL it opens and parcels both as plain strings, title first;
 * MoreButtonCreator reads them back in that order.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MoreButton(
        @SerializedName("title")
    val title: String? = null,

        @SerializedName("open_url")
    val openUrl: String? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = MoreButtonCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(title)
        parcel.writeString(openUrl)
    }

    class MoreButtonCreator : Parcelable.Creator<MoreButton> {
        override fun createFromParcel(parcel: Parcel): MoreButton {
            // readString returns null where the writer received null, so absent JSON fields
            // survive the round trip.
            val title = parcel.readString()
            val openUrl = parcel.readString()
            return MoreButton(
                title,openUrl

            )
        }

        override fun newArray(size: Int): Array<MoreButton?> {
            return arrayOfNulls(size)
        }
    }

}
