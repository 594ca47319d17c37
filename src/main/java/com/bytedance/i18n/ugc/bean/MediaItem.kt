package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A local picture or video a UGC post is made of.
 */
data class MediaItem(val filePath: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel) = MediaItem(parcel.readString()!!)

        override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
    }
}
