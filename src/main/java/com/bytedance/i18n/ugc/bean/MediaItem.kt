package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import java.net.URLConnection

/**
 * A local picture or video a UGC post is made of; isMv marks a video made from a template (MV).
 */
data class MediaItem(val filePath: String, val isMv: Boolean = false) : Parcelable {
    val isVideo: Boolean
        get() = isMv || URLConnection.guessContentTypeFromName(filePath)?.startsWith("video/") == true

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeInt(if (isMv) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(parcel: Parcel) = MediaItem(parcel.readString()!!, parcel.readInt() == 1)

        override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
    }
}
