/*
 * Carries a topic announcement's id, read by Gson from the id key and passed around as a
 * Parcelable holding just that one long.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One announcement pinned on a topic, known by its id.
 */
data class AnnouncementInfo(
    @SerializedName("id")
    val id: Long = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AnnouncementInfo> {
        /**
         * Reads back the single long that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): AnnouncementInfo = AnnouncementInfo(parcel.readLong())

        override fun newArray(size: Int): Array<AnnouncementInfo?> = arrayOfNulls(size)
    }
}
