/*
 * Wraps one trace id string for passing through a Parcel, and the companion object itself serves
 * as the CREATOR.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable

data class MusicStoreParam(
    val traceId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MusicStoreParam> {
        override fun createFromParcel(parcel: Parcel): MusicStoreParam {
            // If the read string is null, !! throws NullPointerException, so the writer must
            // supply a non-null id.
            return MusicStoreParam(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MusicStoreParam?> {
            return arrayOfNulls(size)
        }
    }
}
