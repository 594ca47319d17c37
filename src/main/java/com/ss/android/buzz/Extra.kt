/*
 * Holds flags parsed from JSON and parcels them in a fixed order that ExtraParcelCreator reads
 * back in the same sequence.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Extra(
        @SerializedName("only_featured") val onlyFeature: Int = 0,
        @SerializedName("is_trend") val isTrend: Boolean ?= null,
        @SerializedName("is_h5") val isH5: Boolean ?= null,
        @SerializedName("h5_link") val h5Link: String ?= null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(onlyFeature)
        // Each nullable Boolean takes a presence int, then a value int only if present: null gives
        // 0, false gives 1, 0, and true gives 1, 1.
        isTrend?.run {
            parcel.writeInt(1)
            parcel.writeInt(if (isTrend) 1 else 0)
        } ?: parcel.writeInt(0)
        isH5?.run {
            parcel.writeInt(1)
            parcel.writeInt(if (isH5) 1 else 0)
        } ?: parcel.writeInt(0)
        // writeString accepts null, so h5Link needs no presence flag.
        parcel.writeString(h5Link)
    }

    @Suppress("unused")
    companion object BzImageFactory {

        @JvmField
        val CREATOR: Parcelable.Creator<Extra> = ExtraParcelCreator()
    }

    class ExtraParcelCreator : Parcelable.Creator<Extra> {


        override fun createFromParcel(parcel: Parcel): Extra {

            val onlyFeature = parcel.readInt()

            // Reading the value int only after a non-zero flag keeps later fields aligned with
            // what writeToParcel wrote.
            val isTrend = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null

            val isH5 = if (parcel.readInt() != 0) {
                parcel.readInt() != 0
            } else null
            val h5Link = parcel.readString()

            return Extra(
                    onlyFeature = onlyFeature,
                    isTrend = isTrend,
                    isH5 = isH5,
                    h5Link = h5Link
            )
        }

        override fun newArray(size: Int): Array<Extra?> {
            return arrayOfNulls(size)
        }
    }
}
