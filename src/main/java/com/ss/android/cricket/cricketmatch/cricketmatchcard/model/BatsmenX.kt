/*
 * Carries one partnership batsman's id, balls and runs from JSON into a Parcelable. The nullable
 * id uses the same flag-then-value scheme as the score-card Batsmen model.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One batsman of the current partnership: his share of its runs and balls.
 */
data class BatsmenX(
    @SerializedName("batsman_id")
    private val batsman_id: Int? = null,
    @SerializedName("balls")
    private val balls: String? = null,
    @SerializedName("runs")
    private val runs: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 and the id when present, and only 0 when null. createFromParcel reads the flag
        // first, then balls and runs in this same order.
        if (batsman_id != null) {
            dest.writeInt(1)
            dest.writeInt(batsman_id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(balls)
        dest.writeString(runs)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatsmenX> = object : Parcelable.Creator<BatsmenX> {
            override fun createFromParcel(parcel: Parcel): BatsmenX = BatsmenX(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<BatsmenX?> = arrayOfNulls(size)
        }
    }
}
