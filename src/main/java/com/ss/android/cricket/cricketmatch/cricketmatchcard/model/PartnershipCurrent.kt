/*
 * Holds the current partnership's balls, runs and the batsmen in it, and parcels them in the order
 * balls, flagged list of batsmen, runs, which CREATOR reads back in the same order.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PartnershipCurrent(
        @SerializedName("balls")
        private val balls: String? = null,
        @SerializedName("batsmen")
        private val batsmen: List<BatsmenX>? = null,
        @SerializedName("runs")
        private val runs: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(balls)
        // A null list writes only 0; otherwise it writes 1, the size and each BatsmenX, so two
        // batsmen give 1, 2 and two entries.
        if (batsmen != null) {
            writeInt(1)
            writeInt(batsmen.size)
            for (item in batsmen) {
                item.writeToParcel(this, 0)
            }
        } else {
            writeInt(0)
        }
        writeString(runs)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnershipCurrent> = object : Parcelable.Creator<PartnershipCurrent> {
            // Constructor arguments evaluate left to right, so balls is read before the list flag
            // and runs after the last BatsmenX.
            override fun createFromParcel(`in`: Parcel): PartnershipCurrent = PartnershipCurrent(
                `in`.readString(),
                if (`in`.readInt() != 0) {
                    val size = `in`.readInt()
                    ArrayList<BatsmenX>(size).apply { repeat(size) { add(BatsmenX.CREATOR.createFromParcel(`in`)) } }
                } else null,
                `in`.readString()
            )

            override fun newArray(size: Int): Array<PartnershipCurrent?> = arrayOfNulls(size)
        }
    }
}
