/*
 * Holds the badge settings for an icon: whether to show a badge, a reason code and a repeat
 * interval. The values are read from JSON and passed as a Parcelable nested inside
 * BuzzProfileIconModel.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class RedPoint(
    @SerializedName("show_red_point")
    var canShowBadge: Boolean = false,

    @SerializedName("red_point_reason")
    val redPointReason: Int = 0,

    @SerializedName("repeat_interval")
    val repeatInterval: Int = 0

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RedPoint> {
            // The first int becomes the Boolean, where any nonzero value means true. The reason
            // and the interval follow in write order.
            override fun createFromParcel(source: Parcel): RedPoint = RedPoint(
                source.readInt() != 0,
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<RedPoint?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Three ints are written with no nested objects, so BuzzProfileIconModel reads exactly
        // three ints after its presence flag.
        writeInt((if (canShowBadge) 1 else 0))
        writeInt(redPointReason)
        writeInt(repeatInterval)
    }
}
