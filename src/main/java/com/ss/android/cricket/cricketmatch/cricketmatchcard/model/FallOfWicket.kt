/*
 * Records one fall of wicket, with the batsman, overs and score all held as nullable strings from
 * JSON, and passes it through a Parcel. writeToParcel writes the three strings in order and
 * FallOfWicketCreator reads them in the same order. Null values survive because writeString
 * encodes null itself.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FallOfWicket(
    @SerializedName("batsman")
    private val batsman: String? = null,
    @SerializedName("overs")
    private val overs: String? = null,
    @SerializedName("score")
    private val score: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(batsman)
        dest.writeString(overs)
        dest.writeString(score)
    }

    class FallOfWicketCreator : Parcelable.Creator<FallOfWicket?> {
        override fun createFromParcel(parcel: Parcel): FallOfWicket {
            // The named arguments are evaluated in the order written, so batsman, overs and score
            // are read in the same sequence they were written.
            return FallOfWicket(
                batsman = parcel.readString(), overs = parcel.readString(),
                score = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FallOfWicket?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FallOfWicket?> = FallOfWicketCreator()
    }
}
