/*
 * Input kinds for MV algorithm results, made Parcelable by hand: each constant is written as its
 * name string and read back by name lookup.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable

enum class AlgorithmMVInType : Parcelable {
    MV_RESULT_IN_TYPE_IMAGE,
    MV_RESULT_IN_TYPE_VIDEO,
    MV_RESULT_IN_TYPE_JSON;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps parcels readable after constants are
        // reordered, but not after one is renamed.
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<AlgorithmMVInType> {
        override fun createFromParcel(parcel: Parcel): AlgorithmMVInType {
            // valueOf throws for an unknown name, and !! throws if the string read is null.
            return AlgorithmMVInType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AlgorithmMVInType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlgorithmMVInType> = Creator()
    }
}
