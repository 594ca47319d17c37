/*
 * Carries a topic's current rank with a link and a title, from JSON and through Parcels. The
 * nullable rank travels as a 1/0 flag followed by its value, and the two strings follow via
 * writeString. equals, hashCode and toString cover all three fields.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TopicRankInfo constructor(
    @SerializedName("current_rank") val currentRank: Int? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("title") val title: String? = null) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Equal when the other object is a TopicRankInfo with matching rank, link and title; two nulls
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            if (other is TopicRankInfo) {
                if (currentRank == other.currentRank && link == other.link && title == other.title) {
                    return true
                }
            }
            false
        }
    }

    /**
     * A null rank starts at 0, and null strings add 0. For example, rank 2 with null link and
     * title gives 2, then 62, then 1922.
     */
    override fun hashCode(): Int {
        var result = currentRank ?: 0
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopicRankInfo(currentRank=$currentRank, link=$link, title=$title)"
    }

    class TopicRankInfoCreator() : Parcelable.Creator<TopicRankInfo> {
        /**
         * The flag is read first. A nonzero flag means the next int is the rank, matching the 1
         * that writeToParcel puts ahead of it.
         */
        override fun createFromParcel(source: Parcel): TopicRankInfo = TopicRankInfo(
            if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            },
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<TopicRankInfo?> =
            arrayOfNulls<TopicRankInfo>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag followed by the value; a single 0 when the rank is absent.
        parcel.writeInt(
            if (currentRank != null) {
                // The 1 is written while the outer writeInt's argument is being evaluated, so the
                // flag lands in the parcel before the rank.
                parcel.writeInt(1)
                currentRank
            } else {
                0
            }
        )
        parcel.writeString(link)
        parcel.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicRankInfo> = TopicRankInfo.TopicRankInfoCreator()
    }
}
