/*
 * Holds one team's side of a match card, filled by Gson from the JSON keys in SerializedName, and
 * carries it through a Parcel. writeToParcel writes the ids and names as strings and then the
 * avatar as a nested parcelable. After that come the DisplayStyle and two Booleans, each behind a
 * 1/0 presence marker, and last the score strings. BuzzTeamModelCreator reads these back in
 * exactly that order. Only the avatar and score fields have getters, while displayStyle,
 * isTeamHome and isTeamBatting are public mutable properties.
 */
package com.ss.android.cricket.cricketmatch.cricketmatchcard.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

class BuzzTeamModel(
    @SerializedName("id")
    private var id: String? = null,
    @SerializedName("team_id")
    private var teamId: String? = null,
    @SerializedName("short_name")
    private var shortName: String? = null,
    @SerializedName("full_name")
    private var fullName: String? = null,
    @SerializedName("avatar")
    private var avatar: BzImage? = null,
    @SerializedName("display_style")
    var displayStyle: DisplayStyle? = null,
    @SerializedName("is_team_home")
    var isTeamHome: Boolean? = null,
    @SerializedName("is_team_batting")
    var isTeamBatting: Boolean? = null,
    @SerializedName("score")
    private var score: String = "",
    @SerializedName("score_over")
    private var scoreOver: String? = null,
    @SerializedName("current_score")
    private var currentScore: String? = null,
    @SerializedName("forum_id")
    private var forumId: String? = null
) : Parcelable {

    fun getAvatar(): BzImage? = avatar
    fun getScore(): String = score
    fun getScoreOver(): String? = scoreOver
    fun getCurrentScore(): String? = currentScore
    fun getForumId(): String? = forumId
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(teamId)
        dest.writeString(shortName)
        dest.writeString(fullName)
        // writeParcelable stores the object's class name with it, so the reader needs a class
        // loader to rebuild it; a null avatar comes back as null.
        dest.writeParcelable(avatar, flags)
        // DisplayStyle writes only its own fields and no class name, so after the marker the
        // reader must call DisplayStyle.CREATOR directly.
        if (displayStyle != null) {
            dest.writeInt(1)
            displayStyle!!.writeToParcel(dest, 0.toShort().toInt())
        } else {
            dest.writeInt(0)
        }
        if (isTeamHome != null) {
            dest.writeInt(1)
            dest.writeInt(if (isTeamHome!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // This follows the same marker scheme as isTeamHome: true is written as 1,1, false as 1,0
        // and null as 0.
        if (isTeamBatting != null) {
            dest.writeInt(1)
            dest.writeInt(if (isTeamBatting == true) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // score is non-nullable with an empty-string default, so a real string is always written
        // here, which is what lets the creator assert the read with !!.
        dest.writeString(score)
        dest.writeString(scoreOver)
        dest.writeString(currentScore)
        dest.writeString(forumId)
    }

    class BuzzTeamModelCreator : Parcelable.Creator<BuzzTeamModel?> {
        /**
         * The order of the reads must mirror writeToParcel exactly, and the named arguments are
         * evaluated in the order they are written.
         */
        override fun createFromParcel(parcel: Parcel): BuzzTeamModel {
            return BuzzTeamModel(
                id = parcel.readString(), teamId = parcel.readString(),
                shortName = parcel.readString(),
                fullName = parcel.readString(),
                avatar = parcel.readParcelable(BuzzTeamModel::class.java.classLoader),
                displayStyle = if (parcel.readInt() != 0) {
                    // Reads the DisplayStyle fields inline from the current parcel position, right
                    // after the marker.
                    DisplayStyle.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                isTeamHome = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                },
                isTeamBatting = if (parcel.readInt() != 0) {
                    parcel.readInt() != 0
                } else {
                    null
                }, score = parcel.readString()!!,
                scoreOver = parcel.readString(),
                currentScore = parcel.readString(),
                forumId = parcel.readString()
            )
        }

        /**
         * Gives an empty typed array for the framework to fill when it unparcels a list of teams.
         */
        override fun newArray(size: Int): Array<BuzzTeamModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzTeamModel?> = BuzzTeamModelCreator()
    }
}
