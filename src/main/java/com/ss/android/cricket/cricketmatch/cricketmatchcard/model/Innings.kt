/*
 * Holds one innings of a cricket match scorecard as decoded from JSON by Gson, and flattens it
 * into an Android Parcel and back. writeToParcel emits the fields in constructor order, and
 * CREATOR.createFromParcel reads them back positionally in that same order, so any field added,
 * removed or reordered in one must be mirrored in the other. Nested batsmen, bowlers,
 * fall-of-wicket entries, partnership and power play are handed to their own writeToParcel and
 * CREATOR. Score values such as overs, total and wickets are kept as strings.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Innings(
        @SerializedName("allotted_overs")
        private val allotted_overs: String? = null,
        @SerializedName("batsmen")
        private val batsmen: List<Batsmen>? = null,
        @SerializedName("batting_team")
        private val batting_team: Int? = null,
        @SerializedName("bowlers")
        private val bowlers: List<Bowler>? = null,
        @SerializedName("byes")
        private val byes: String? = null,
        @SerializedName("fallof_wickets")
        private val fallof_wickets: List<FallOfWicket>? = null,
        @SerializedName("full_name")
        private val full_name: String? = null,
        @SerializedName("legbyes")
        private val legbyes: String? = null,
        @SerializedName("noballs")
        private val noballs: String? = null,
        @SerializedName("number")
        private val number: String? = null,
        @SerializedName("overs")
        private val overs: String? = null,
        @SerializedName("partnership_current")
        private val partnership_current: PartnershipCurrent? = null,
        @SerializedName("penalty")
        private val penalty: String? = null,
        @SerializedName("power_play")
        private val power_play: PowerPlay? = null,
        @SerializedName("runrate")
        private val runrate: String? = null,
        @SerializedName("short_name")
        private val short_name: String? = null,
        @SerializedName("total")
        private val total: String? = null,
        @SerializedName("wickets")
        private val wickets: String? = null,
        @SerializedName("wides")
        private val wides: String? = null
) : Parcelable {

    // Returns 0 because nothing written here is a file descriptor.
    override fun describeContents() = 0

    // Nullable lists, numbers and parcelables are preceded by a 1/0 presence flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // writeString records null itself, so plain string fields need no presence flag.
        writeString(allotted_overs)
        // The flag keeps a null list apart from an empty one: null writes just 0, an empty list
        // writes 1 then size 0, and a list of three writes 1, 3, then three entries.
        if (batsmen != null) {
            writeInt(1)
            writeInt(batsmen.size)
            for (item in batsmen) {
                item.writeToParcel(this, 0)
            }
        } else {
            writeInt(0)
        }
        // The flag tells a missing team apart from team 0: null writes only 0, while team 2 writes
        // 1 then 2.
        if (batting_team != null) {
            writeInt(1)
            writeInt(batting_team)
        } else {
            writeInt(0)
        }
        if (bowlers != null) {
            writeInt(1)
            writeInt(bowlers.size)
            for (item in bowlers) {
                item.writeToParcel(this, 0)
            }
        } else {
            writeInt(0)
        }
        writeString(byes)
        if (fallof_wickets != null) {
            writeInt(1)
            writeInt(fallof_wickets.size)
            for (item in fallof_wickets) {
                item.writeToParcel(this, 0)
            }
        } else {
            writeInt(0)
        }
        writeString(full_name)
        writeString(legbyes)
        writeString(noballs)
        writeString(number)
        writeString(overs)
        // The nested object's fields follow its flag inline, so the reader must take the flag
        // before handing the parcel to PartnershipCurrent.CREATOR.
        if (partnership_current != null) {
            writeInt(1)
            partnership_current.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(penalty)
        if (power_play != null) {
            writeInt(1)
            power_play.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(runrate)
        writeString(short_name)
        writeString(total)
        writeString(wickets)
        writeString(wides)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Innings> = object : Parcelable.Creator<Innings> {
            // Kotlin evaluates constructor arguments left to right, so each read here lines up
            // with the write at the same position in writeToParcel.
            override fun createFromParcel(`in`: Parcel): Innings = `in`.run {
                Innings(
                    readString(),
                    if (readInt() != 0) {
                        // The size follows the flag, and the ArrayList is preallocated to it; a
                        // size of 0 yields an empty list rather than null.
                        val size = readInt()
                        ArrayList<Batsmen>(size).apply { repeat(size) { add(Batsmen.CREATOR.createFromParcel(`in`)) } }
                    } else null,
                    if (readInt() != 0) readInt() else null,
                    if (readInt() != 0) {
                        val size = readInt()
                        // Each Bowler read is asserted non-null with !!, unlike the Batsmen reads
                        // above.
                        ArrayList<Bowler>(size).apply { repeat(size) { add(Bowler.CREATOR.createFromParcel(`in`)!!) } }
                    } else null,
                    readString(),
                    if (readInt() != 0) {
                        val size = readInt()
                        ArrayList<FallOfWicket>(size).apply { repeat(size) { add(FallOfWicket.CREATOR.createFromParcel(`in`)!!) } }
                    } else null,
                    readString(),
                    readString(), readString(), readString(), readString(),
                    if (readInt() != 0) PartnershipCurrent.CREATOR.createFromParcel(`in`) else null,
                    readString(),
                    if (readInt() != 0) PowerPlay.CREATOR.createFromParcel(`in`) else null,
                    readString(), readString(), readString(),
                    readString(), readString()
                )
            }

            // Returns an array of the requested size with every slot null, for Parcel's array
            // reading.
            override fun newArray(size: Int): Array<Innings?> = arrayOfNulls(size)
        }
    }
}
