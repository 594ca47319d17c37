/*
 * Holds one bowler's figures, filled by Gson from the JSON keys named in SerializedName, with the
 * counting stats kept as strings, and lets a Bowler travel inside a Parcel. writeToParcel writes
 * the fields in a fixed order, and BowlerCreator.createFromParcel reads them back in that same
 * order. Because of this, any field that is added, removed or reordered must change in both.
 * @JvmField exposes CREATOR as a static field on Bowler, which is where the Parcelable framework
 * looks for it.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Bowler(
    @SerializedName("bowler_id")
    private val bowler_id: Int? = null,
    @SerializedName("bowler_name")
    private val bowler_name: String? = null,
    @SerializedName("dots")
    private val dots: String? = null,
    @SerializedName("economyrate")
    private val economyrate: String? = null,
    @SerializedName("maidens")
    private val maidens: String? = null,
    @SerializedName("noballs")
    private val noballs: String? = null,
    @SerializedName("overs")
    private val overs: String? = null,
    @SerializedName("runs")
    private val runs: String? = null,
    @SerializedName("wickets")
    private val wickets: String? = null,
    @SerializedName("wides")
    private val wides: String? = null,
    @SerializedName("is_bowling_tandem")
    private val isBowlingTandem: Boolean? = null,
    @SerializedName("is_bowling_now")
    private val isBowlingNow: Boolean? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Parcel has no nullable int, so a 1/0 presence marker goes before the value: an id of 7
        // is written as 1 then 7, and a null id as a single 0.
        if (bowler_id != null) {
            dest.writeInt(1)
            dest.writeInt(bowler_id)
        } else {
            dest.writeInt(0)
        }
        // Strings need no marker, since writeString records null itself and readString gives it
        // back.
        dest.writeString(bowler_name)
        dest.writeString(dots)
        dest.writeString(economyrate)
        dest.writeString(maidens)
        dest.writeString(noballs)
        dest.writeString(overs)
        dest.writeString(runs)
        dest.writeString(wickets)
        dest.writeString(wides)
        // A present Boolean takes two ints, the marker and then 1 or 0: true is written as 1,1,
        // false as 1,0, and null as 0 alone.
        if (isBowlingTandem != null) {
            dest.writeInt(1)
            dest.writeInt(if (isBowlingTandem) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        if (isBowlingNow != null) {
            dest.writeInt(1)
            dest.writeInt(if (isBowlingNow) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    class BowlerCreator : Parcelable.Creator<Bowler?> {
        /**
         * Kotlin evaluates the named arguments in the order they are written, which keeps these
         * reads aligned with the writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Bowler {
            return Bowler(
                bowler_id = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                }, bowler_name = parcel.readString(), dots = parcel.readString(),
                economyrate = parcel.readString(), maidens = parcel.readString(),
                noballs = parcel.readString(), overs = parcel.readString(),
                runs = parcel.readString(), wickets = parcel.readString(),
                wides = parcel.readString(),
                isBowlingTandem = if (parcel.readInt() != 0) {
                    // Any nonzero int reads back as true, and the marker before it keeps null
                    // distinct from false.
                    parcel.readInt() != 0
                } else {
                    null
                },
                isBowlingNow = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                }
            )
        }

        /**
         * Builds an empty typed array that the framework fills when it unparcels a list of
         * bowlers.
         */
        override fun newArray(size: Int): Array<Bowler?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bowler?> = BowlerCreator()
    }
}
