/*
 * Carries media and surface view sizes, a thumbnail path and an optional earlier LayoutEditResult
 * through a Parcel. The nullable result is framed by an int flag: 1 followed by its fields, or 0
 * alone. createFromParcel reads that flag to decide whether to rebuild the result.
 */
package com.ss.android.article.ugc

import android.os.Parcel
import android.os.Parcelable

data class LayoutEditParam(
    val mediaWidth: Int,
    val mediaHeight: Int,
    val thumbnailPath: String,
    val surfaceViewWidth: Int,
    val surfaceViewHeight: Int,
    val layoutEditResult: LayoutEditResult?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mediaWidth)
        parcel.writeInt(mediaHeight)
        // thumbnailPath is non-null here, so the reader's checkNotNull holds for parcels written
        // by this method.
        parcel.writeString(thumbnailPath)
        parcel.writeInt(surfaceViewWidth)
        parcel.writeInt(surfaceViewHeight)
        layoutEditResult?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LayoutEditParam> = object : Parcelable.Creator<LayoutEditParam> {
            override fun createFromParcel(parcel: Parcel): LayoutEditParam {
                // Arguments are evaluated top to bottom, so the reads follow the write order. A
                // null path string makes checkNotNull throw IllegalStateException.
                return LayoutEditParam(
                    parcel.readInt(),
                    parcel.readInt(),
                    checkNotNull(parcel.readString()),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() != 0) LayoutEditResult.CREATOR.createFromParcel(parcel) else null
                )
            }
            override fun newArray(size: Int): Array<LayoutEditParam?> {
                return arrayOfNulls(size)
            }
        }
    }
}
