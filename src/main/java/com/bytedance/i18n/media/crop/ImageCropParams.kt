/*
 * Parcelable arguments for the crop screen: trace parameters, the source image path and an
 * optional crop option.
 */
package com.bytedance.i18n.media.crop

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcTraceParams

data class ImageCropParams(
    val traceParams: UgcTraceParams,
    val imagePath: String,
    val imageCropOption: CropOption?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them; a zero flag int means no crop
     * option, and a null trace or path throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(ImageCropParams::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readInt().takeIf { it != 0 }?.let { CropOption.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(traceParams, flags)
        parcel.writeString(imagePath)
        // The presence flag, 0 or 1, comes before the option so the reader knows whether option
        // bytes follow.
        if (imageCropOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            imageCropOption.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageCropParams> {
        override fun createFromParcel(parcel: Parcel): ImageCropParams {
            return ImageCropParams(parcel)
        }

        override fun newArray(size: Int): Array<ImageCropParams?> {
            return arrayOfNulls(size)
        }
    }
}
