/*
 * Holds one chosen video with an optional cover image and optional duration, and parcels it field
 * by field. The optional duration is written as a presence int followed by the long. coverPath
 * goes through writeString, which handles null itself. createFromParcel must read in exactly the
 * same order.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

data class MediaChooserVideoResultItem(
    override val filePath: String,
    override val mimeType: String,
    override val fromCamera: Boolean,
    val coverPath: String?,
    val duration: Long?,
    override val width: Int,
    override val height: Int,
    val createTime: Long
) : MediaChooserResultItem {
    override fun describeContents(): Int = 0

    override val isGif: Boolean
        get() = MediaChooserResultItem.MediaChooserResultItemGifCheck.isGif(this)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
        parcel.writeInt(if (fromCamera) 1 else 0)
        // A null coverPath is written and read back as null by the string calls, so it needs no
        // marker.
        parcel.writeString(coverPath)
        // A 1 marker comes before the long, and a 0 marker stands alone, so a null duration takes
        // no long slot. For example, a duration of 5000 writes 1 then 5000, while null writes just
        // 0.
        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(createTime)
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserVideoResultItem> {
        override fun createFromParcel(parcel: Parcel): MediaChooserVideoResultItem {
            val filePath = parcel.readString()!!
            val mimeType = parcel.readString()!!
            val fromCamera = parcel.readInt() != 0
            val coverPath = parcel.readString()
            // Reads the long only when the marker is nonzero, mirroring the write so width, height
            // and createTime stay aligned.
            val duration =
                if (parcel.readInt() != 0) {
                    parcel.readLong()
                } else {
                    null
                }
            val width = parcel.readInt()
            val height = parcel.readInt()
            val createTime = parcel.readLong()
            return MediaChooserVideoResultItem(
                filePath, mimeType, fromCamera, coverPath, duration,
                width, height, createTime
            )
        }

        override fun newArray(size: Int): Array<MediaChooserVideoResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
