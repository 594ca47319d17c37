/*
 * Wraps an optional Innings under the JSON key innings and parcels it as a 1/0 presence flag
 * followed, when present, by the innings' own fields, which CREATOR reads back in the same order.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LiveScoreCard(
        @SerializedName("innings")
        private val innings: Innings? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (innings != null) {
            writeInt(1)
            innings.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveScoreCard> = object : Parcelable.Creator<LiveScoreCard> {
            // Reads the flag first: 0 yields a card with a null innings; any other value hands the
            // rest of the parcel to Innings.CREATOR.
            override fun createFromParcel(`in`: Parcel): LiveScoreCard = LiveScoreCard(
                if (`in`.readInt() != 0) Innings.CREATOR.createFromParcel(`in`) else null
            )

            override fun newArray(size: Int): Array<LiveScoreCard?> = arrayOfNulls(size)
        }
    }
}
