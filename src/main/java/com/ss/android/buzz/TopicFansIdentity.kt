/*
 * Holds sticker data for a user's fan identity in a topic forum, parsed from JSON and sent through
 * Parcels. writeToParcel and TopicFansIdentityCreator.createFromParcel walk the eleven fields in
 * one order, with 1/0 flags only ahead of the two optional BzImage stickers. Most properties are
 * var, so equals and hashCode follow their current values. Changing a field while the object is a
 * hash key changes its hash.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Non-null strings default to empty and ints to 0. link is the only nullable string, and it too
 * defaults to empty rather than null.
 */
class TopicFansIdentity constructor(
    @SerializedName("forum_id") val stickerForumId: Long = 0,
    @SerializedName("forum_name") val stickerForumName: String = "",
    @SerializedName("article_sticker") var articleSticker: BzImage? = null,
    @SerializedName("certification_sticker") var myFansSticker: BzImage? = null,
    @SerializedName("sticker_title") var stickerTitle: String = "",
    @SerializedName("sticker_name") var stickerName: String = "",
    @SerializedName("expire_timestamp") var stickerDate: String = "",
    @SerializedName("is_primary_sticker") var isPrimarySticker: Int = 0,
    @SerializedName("sticker_renew_link") var stickerRenewLink: String = "",
    @SerializedName("sticker_status") var status: Int = 0,
    @SerializedName("link") var link: String? = "") : Parcelable {
    override fun describeContents(): Int = 0

    class TopicFansIdentityCreator : Parcelable.Creator<TopicFansIdentity> {
        /**
         * Each !! relies on writeToParcel having written a non-null String for that non-nullable
         * field. Only link, the last value, is read as nullable. Stickers are read through
         * BzImage's creator only after a nonzero flag.
         */
        override fun createFromParcel(source: Parcel): TopicFansIdentity = TopicFansIdentity(
            source.readLong(),
            source.readString()!!,
            if (source.readInt() != 0) {
                BzImage.CREATOR.createFromParcel(source)
            } else {
                null
            },
            if (source.readInt() != 0) {
                BzImage.CREATOR.createFromParcel(source)
            } else {
                null
            },
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readInt(),
            source.readString()
        )

        override fun newArray(size: Int): Array<TopicFansIdentity?> = arrayOfNulls<TopicFansIdentity>(size)
    }

    /**
     * Equal when the other object is a TopicFansIdentity whose eleven fields all match by ==, with
     * stickers compared through BzImage.equals.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            if (other is TopicFansIdentity) {
                if (stickerForumId == other.stickerForumId && stickerForumName == other.stickerForumName && articleSticker == other.articleSticker && myFansSticker == other.myFansSticker && stickerTitle == other.stickerTitle && stickerName == other.stickerName && stickerDate == other.stickerDate && isPrimarySticker == other.isPrimarySticker && stickerRenewLink == other.stickerRenewLink && status == other.status && link == other.link) {
                    return true
                }
            }
            false
        }
    }

    /**
     * Starts from the Long hash of the forum id, then folds in each field with multiplier 31. Ints
     * are added directly, and a null sticker or link adds 0. For example, forum id 3 starts at 3,
     * and the forum name's hash is then added to 93.
     */
    override fun hashCode(): Int {
        var result = stickerForumId.hashCode()
        result = 31 * result + stickerForumName.hashCode()
        result = 31 * result + (articleSticker?.hashCode() ?: 0)
        result = 31 * result + (myFansSticker?.hashCode() ?: 0)
        result = 31 * result + stickerTitle.hashCode()
        result = 31 * result + stickerName.hashCode()
        result = 31 * result + stickerDate.hashCode()
        result = 31 * result + isPrimarySticker
        result = 31 * result + stickerRenewLink.hashCode()
        result = 31 * result + status
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopicFansIdentity(stickerForumId=$stickerForumId, stickerForumName=$stickerForumName, articleSticker=$articleSticker, myFansSticker=$myFansSticker, stickerTitle=$stickerTitle, stickerName=$stickerName, stickerDate=$stickerDate, isPrimarySticker=$isPrimarySticker, stickerRenewLink=$stickerRenewLink, status=$status, link=$link)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(stickerForumId)
        parcel.writeString(stickerForumName)
        if (articleSticker != null) {
            parcel.writeInt(1)
            // The ?. call is needed because a mutable property cannot be smart-cast after the null
            // check, though that check has already written flag 1.
            articleSticker?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (myFansSticker != null) {
            parcel.writeInt(1)
            myFansSticker?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(stickerTitle)
        parcel.writeString(stickerName)
        parcel.writeString(stickerDate)
        // isPrimarySticker and status are non-nullable ints, so they are written without a
        // presence flag.
        parcel.writeInt(isPrimarySticker)
        parcel.writeString(stickerRenewLink)
        parcel.writeInt(status)
        parcel.writeString(link)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicFansIdentity> =
            TopicFansIdentity.TopicFansIdentityCreator()
    }
}
