/*
 * Parcelable holder for three optional power play strings, filled by Gson from the JSON keys pp1,
 * pp2 and pp3.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PowerPlay(
    @SerializedName("pp1") private val pp1: String? = null,
    @SerializedName("pp2") private val pp2: String? = null,
    @SerializedName("pp3") private val pp3: String? = null

) : Parcelable {

    /**
     * Fields are written in pp1, pp2, pp3 order, and createFromParcel reads them back in that
     * order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pp1)
        parcel.writeString(pp2)
        parcel.writeString(pp3)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Being named CREATOR, the companion lands in the static field Android looks up to rebuild
     * parcels.
     */
    companion object CREATOR : Parcelable.Creator<PowerPlay> {
        override fun createFromParcel(parcel: Parcel): PowerPlay {
            return PowerPlay(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PowerPlay?> {
            return arrayOfNulls(size)
        }
    }

}
