/*
 * Lists the kinds of result an algorithm can produce. Each constant goes into a Parcel as its name
 * string.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable

enum class AlgorithmOutType : Parcelable {
    MV_REESULT_OUT_TYPE_IMAGE, MV_REESULT_OUT_TYPE_VIDEO, MV_REESULT_OUT_TYPE_IMAGE_AND_JSON, MV_REESULT_OUT_TYPE_VIDEO_AND_JSON, MV_REESULT_OUT_TYPE_JSON, MV_REESULT_OUT_TYPE_INVALID;

    class AlgorithmOutTypeCreator : Parcelable.Creator<AlgorithmOutType> {
        override fun createFromParcel(parcel: Parcel): AlgorithmOutType {
            // Looks the constant up by name, so renaming a constant stops parcels that hold the
            // old name from being read. An unknown or null name throws.
            return AlgorithmOutType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AlgorithmOutType?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlgorithmOutType> = AlgorithmOutTypeCreator()
    }
}
