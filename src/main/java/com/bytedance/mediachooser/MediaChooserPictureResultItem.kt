/*
 * Holds one chosen picture's path, MIME type, camera origin, size and creation time, and moves it
 * across a Parcel as a flat record. writeToParcel and CREATOR.createFromParcel must agree field by
 * field: two strings, the camera flag as an int, width, height, then the long creation time.
 */
package com.bytedance.mediachooser

import android.os.Parcel
import android.os.Parcelable

data class MediaChooserPictureResultItem(
    override val filePath: String,
    override val mimeType: String,
    override val fromCamera: Boolean,
    override val width: Int,
    override val height: Int,
    val createTime: Long
) : MediaChooserResultItem {
    /**
     * Computed on each read from mimeType, so it is true only when the type is exactly
     * "image/gif".
     */
    override val isGif: Boolean
        get() = MediaChooserResultItem.MediaChooserResultItemGifCheck.isGif(this)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
        parcel.writeString(mimeType)
        // Written as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (fromCamera) 1 else 0)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(createTime)
    }

    companion object CREATOR : Parcelable.Creator<MediaChooserPictureResultItem> {
        override fun createFromParcel(parcel: Parcel): MediaChooserPictureResultItem {
            // Reads in write order; the !! throws if either string was written as null.
            return MediaChooserPictureResultItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MediaChooserPictureResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
