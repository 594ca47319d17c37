package com.bytedance.i18n.ugc.videotrim.service

import android.os.Parcel
import android.os.Parcelable

/**
 * The range the user kept, in milliseconds of the video: from trimIn to trimOut (null when the
 * page gave none).
 */
data class VideoTrimResult(
    val trimIn: Long?,
    val trimOut: Long?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(trimIn)
        parcel.writeValue(trimOut)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VideoTrimResult> {
        override fun createFromParcel(parcel: Parcel) = VideoTrimResult(
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Long::class.java.classLoader) as Long?
        )

        override fun newArray(size: Int): Array<VideoTrimResult?> = arrayOfNulls(size)
    }
}
