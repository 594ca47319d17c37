package com.bytedance.i18n.ugc.videotrim.service

import android.os.Parcel
import android.os.Parcelable

/**
 * What the trim page opens with: the UGC flow's trace id and the editor state of the video.
 */
data class VideoTrimParams(
    val traceId: String,
    val veStateId: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
        parcel.writeLong(veStateId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoTrimParams> {
        override fun createFromParcel(parcel: Parcel) = VideoTrimParams(parcel.readString()!!, parcel.readLong())

        override fun newArray(size: Int): Array<VideoTrimParams?> = arrayOfNulls(size)
    }
}
