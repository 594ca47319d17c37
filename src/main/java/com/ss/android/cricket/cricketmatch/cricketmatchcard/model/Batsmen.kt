/*
 * Holds one batsman's score-card figures, parsed by Gson from snake_case JSON keys, and lets them
 * pass between Android components as a Parcelable. The nullable Int and Boolean fields are written
 * as a presence flag followed by the value, so createFromParcel can tell null apart from zero or
 * false. Strings are written as they are, because writeString also carries null.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One batsman of an innings' score card. writeToParcel and CREATOR keep the same field order.
 */
data class Batsmen(
    @SerializedName("batsman_id")
    private val batsman_id: Int? = null,
    @SerializedName("batsman_name")
    private val batsman_name: String? = null,
    @SerializedName("runs")
    private val runs: String? = null,
    @SerializedName("balls_faced")
    private val balls_faced: String? = null,
    @SerializedName("fours")
    private val fours: String? = null,
    @SerializedName("sixes")
    private val sixes: String? = null,
    @SerializedName("strikerate")
    private val strikerate: String? = null,
    @SerializedName("how_out")
    private val how_out: String? = null,
    @SerializedName("is_batting_now")
    private val isBattingNow: Boolean? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 1 means the id follows, and a lone 0 means null. For example, id 42 writes 1
        // then 42, and createFromParcel checks that flag before it reads the id.
        if (batsman_id != null) {
            dest.writeInt(1)
            dest.writeInt(batsman_id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(batsman_name)
        dest.writeString(runs)
        dest.writeString(balls_faced)
        dest.writeString(fours)
        dest.writeString(sixes)
        dest.writeString(strikerate)
        dest.writeString(how_out)
        // When present, the Boolean takes two ints: flag 1, then 1 for true or 0 for false. Null
        // writes only the 0 flag, so false and null stay distinct.
        if (isBattingNow != null) {
            dest.writeInt(1)
            dest.writeInt(if (isBattingNow) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Batsmen> = object : Parcelable.Creator<Batsmen> {
            // Reads in exactly the order writeToParcel wrote: the flag and id, then seven strings,
            // then the flag and batting state. Reordering either side shifts every later field.
            override fun createFromParcel(parcel: Parcel): Batsmen = Batsmen(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            )

            override fun newArray(size: Int): Array<Batsmen?> = arrayOfNulls(size)
        }
    }
}
