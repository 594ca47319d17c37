/*
 * Parcelable crop result holding the path of the cropped image, read back from the crop activity's
 * "data" extra.
 */
package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable

data class ImageCropResult(
    val croppedImagePath: String
) : Parcelable {
    /**
     * Reading a null string throws here, so every written result needs a path.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(croppedImagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageCropResult> {
        override fun createFromParcel(parcel: Parcel): ImageCropResult {
            return ImageCropResult(parcel)
        }

        override fun newArray(size: Int): Array<ImageCropResult?> {
            return arrayOfNulls(size)
        }
    }
}
