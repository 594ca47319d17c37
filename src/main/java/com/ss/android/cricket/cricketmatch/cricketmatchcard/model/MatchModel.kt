/*
 * Defines the match model as a sealed class whose nested subtype, Match, carries a match's
 * identifiers, start and end times, status, teams, current score and optional live scorecard as
 * parsed by Gson. Match writes itself to a Parcel field by field, and its CREATOR reads the values
 * back positionally in the same order. Teams travel as a flagged, length-prefixed list, and the
 * scorecard as a flagged nested LiveScoreCard, so both sides must agree on that layout.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

sealed class MatchModel {
    class Match(
            @SerializedName("id")
            private var id: String,
            @SerializedName("match_id")
            private var matchId: String,
            @SerializedName("live_id")
            private var liveId: String?,
            @SerializedName("name")
            private var name: String?,
            @SerializedName("start_time")
            private var startTime: Int,
            @SerializedName("end_time")
            private var endTime: Int,
            @SerializedName("type")
            private var type: String?,
            @SerializedName("status")
            private var status: Int,
            @SerializedName("status_text")
            private var statusText: String?,
            @SerializedName("teams")
            private var teams: List<BuzzTeamModel>?,
            @SerializedName("current_score")
            private var currentScore: String?,
            @SerializedName("live_scorecard")
            private val liveScoreCard: LiveScoreCard?
    ) : MatchModel(), Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            // id and matchId are non-null, so the reader unwraps them with !!; liveId, name, type
            // and statusText may be null, which writeString records itself.
            writeString(id)
            writeString(matchId)
            writeString(liveId)
            writeString(name)
            // Times and status are plain Ints with no presence flag, so they are read back
            // directly.
            writeInt(startTime)
            writeInt(endTime)
            writeString(type)
            writeInt(status)
            writeString(statusText)
            // teams is a var, so Kotlin cannot smart-cast it after a null check; copying it to a
            // local lets teams.size and the loop compile.
            val teams = this@Match.teams
            if (teams != null) {
                writeInt(1)
                writeInt(teams.size)
                for (item in teams) {
                    item.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }
            writeString(currentScore)
            // liveScoreCard is a val, so the null check smart-casts it without a local copy.
            if (liveScoreCard != null) {
                writeInt(1)
                liveScoreCard.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Match> = object : Parcelable.Creator<Match> {
                // The first nine reads follow the scalar writes in order: id, matchId, liveId,
                // name, startTime, endTime, type, status, statusText.
                override fun createFromParcel(`in`: Parcel): Match = Match(
                    `in`.readString()!!, `in`.readString()!!, `in`.readString(), `in`.readString(), `in`.readInt(),
                    `in`.readInt(), `in`.readString(), `in`.readInt(), `in`.readString(),
                    if (`in`.readInt() != 0) {
                        // A flag of 0 gives null teams; otherwise the size is read and that many
                        // BuzzTeamModel entries follow, each asserted non-null.
                        val size = `in`.readInt()
                        ArrayList<BuzzTeamModel>(size).apply { repeat(size) { add(BuzzTeamModel.CREATOR.createFromParcel(`in`)!!) } }
                    } else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) LiveScoreCard.CREATOR.createFromParcel(`in`) else null
                )

                // Returns an all-null array of the requested size for Parcel's array reading.
                override fun newArray(size: Int): Array<Match?> = arrayOfNulls(size)
            }
        }
    }

}
