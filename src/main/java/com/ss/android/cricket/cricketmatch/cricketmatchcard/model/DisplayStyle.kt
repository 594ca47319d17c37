/*
 * Wraps a single background color string from the JSON key back_ground_color and parcels it as one
 * string. BuzzTeamModel writes it inline and reads it through CREATOR, so the writer and
 * DisplayStyleCreator must stay in step.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DisplayStyle(
    @SerializedName("back_ground_color")
    val backgroundColor: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
    }

    class DisplayStyleCreator : Parcelable.Creator<DisplayStyle?> {
        override fun createFromParcel(parcel: Parcel): DisplayStyle {
            // This reads back the one string that was written, and null survives the round trip.
            return DisplayStyle(parcel.readString())
        }

        override fun newArray(size: Int): Array<DisplayStyle?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayStyle?> = DisplayStyleCreator()
    }
}
