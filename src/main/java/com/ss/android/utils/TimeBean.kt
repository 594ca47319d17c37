/*
 * Holds a picker's local date and time and carries it through a Parcel; TimeBeanUtils turns it
 * into Unix seconds.
 */
package com.ss.android.utils

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * A local date and time as a picker shows it: month 1-12, hour 0-23.
 */
data class TimeBean(
    var year: Int,
    var month: Int,
    var day: Int,
    var hour: Int = 0,
    var minute: Int = 0
) : Parcelable {
    /**
     * Fields are written in constructor order, which createFromParcel reads back by position;
     * reordering either side swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(year)
        parcel.writeInt(month)
        parcel.writeInt(day)
        parcel.writeInt(hour)
        parcel.writeInt(minute)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<TimeBean> {
        override fun createFromParcel(parcel: Parcel) =
            TimeBean(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int): Array<TimeBean?> = arrayOfNulls(size)

        /**
         * The current local date and time, to the minute.
         */
        fun now(): TimeBean = Calendar.getInstance().let {
            // Calendar counts months from 0, so March arrives as 2 and is stored as 3;
            // TimeBeanUtils subtracts 1 again.
            TimeBean(
                it.get(Calendar.YEAR),
                it.get(Calendar.MONTH) + 1,
                it.get(Calendar.DAY_OF_MONTH),
                it.get(Calendar.HOUR_OF_DAY),
                it.get(Calendar.MINUTE)
            )
        }
    }
}
