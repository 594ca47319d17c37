/*
 * Holds two repeat settings for a tip, read from JSON and passed as a Parcelable. TipInfo writes
 * an IconStrategy after a presence flag.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class IconStrategy(
    @SerializedName("repeat_interval")
    val repeatInterval: Int = 0,
    @SerializedName("repeat_times")
    val repeatTimes: Int = 0

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IconStrategy> {
            // The values are read in write order: the interval first, then the count of repeats.
            override fun createFromParcel(source: Parcel): IconStrategy = IconStrategy(
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<IconStrategy?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * These are two raw ints with no flag, so TipInfo alone decides whether this block is present.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(repeatInterval)
        writeInt(repeatTimes)
    }
}
