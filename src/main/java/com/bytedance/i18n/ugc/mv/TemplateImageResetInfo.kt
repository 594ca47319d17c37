/*
 * Holds an image style name with a width and a height, and passes them between components as a
 * Parcel.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable

data class TemplateImageResetInfo(val imageStyle: String, val imageW: Int, val imageH: Int) : Parcelable {
    class TemplateImageResetInfoCreator : Parcelable.Creator<TemplateImageResetInfo> {
        override fun createFromParcel(parcel: Parcel): TemplateImageResetInfo {
            // Reads the style, then the width, then the height, the same order writeToParcel
            // writes them. A null style throws at the !!.
            return TemplateImageResetInfo(parcel.readString()!!, parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TemplateImageResetInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageStyle)
        parcel.writeInt(imageW)
        parcel.writeInt(imageH)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateImageResetInfo> = TemplateImageResetInfoCreator()
    }
}
