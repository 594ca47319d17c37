/*
 * Holds a topic preview parsed from JSON under the names in the SerializedName annotations, and
 * carries it between Android components as a Parcelable. writeToParcel and
 * SuperTopicPreviewCreator.createFromParcel share one field order. Each nullable number or nested
 * image is preceded by an int flag, 1 for present and 0 for absent, while strings go through
 * writeString, which can carry null on its own. equals, hashCode and toString cover all thirteen
 * constructor values, so two previews holding the same data compare equal and hash alike.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a preview can be built from any subset of the
 * JSON fields.
 */
class SuperTopicPreview constructor(
    @SerializedName("follower_count") val followerCount: Int? = null,
    @SerializedName("background") val image: BzImage? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("id") val id: Long? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("online_count") val onlineCount: Int? = null,
    @SerializedName("share_url") val shareUrl: String? = null,
    @SerializedName("user_subscription") val userSubscription: Int? = null,
    @SerializedName("inner_forum_type") val innerForumType: Int? = null,
    @SerializedName("views_count") val viewsCount: Int? = null,
    @SerializedName("preview_card_desc") val preCardDesc: String? = null) : Parcelable {
    /**
     * Returns 0 because the flattened form holds only primitives, strings and nested image data.
     */
    override fun describeContents(): Int = 0

    /**
     * Identity is checked first. Otherwise the other object must be a SuperTopicPreview whose
     * every field matches by ==, which delegates image to BzImage.equals and treats two nulls as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            if (other is SuperTopicPreview) {
                if (followerCount == other.followerCount && image == other.image && color == other.color && description == other.description && id == other.id && link == other.link && name == other.name && onlineCount == other.onlineCount && shareUrl == other.shareUrl && userSubscription == other.userSubscription && innerForumType == other.innerForumType && viewsCount == other.viewsCount && preCardDesc == other.preCardDesc) {
                    return true
                }
            }
            false
        }
    }

    /**
     * Folds the fields in the same order as equals, multiplying by 31 at each step. A null field
     * adds 0 and Int fields are added as they are. For example, followerCount 5 with image null
     * gives 5 and then 155, and later steps wrap silently on Int overflow.
     */
    override fun hashCode(): Int {
        var result = followerCount ?: 0
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (onlineCount ?: 0)
        result = 31 * result + (shareUrl?.hashCode() ?: 0)
        result = 31 * result + (userSubscription ?: 0)
        result = 31 * result + (innerForumType ?: 0)
        result = 31 * result + (viewsCount ?: 0)
        result = 31 * result + (preCardDesc?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SuperTopicPreview(followerCount=$followerCount, image=$image, color=$color, description=$description, id=$id, link=$link, name=$name, onlineCount=$onlineCount, shareUrl=$shareUrl, userSubscription=$userSubscription, innerForumType=$innerForumType, viewsCount=$viewsCount, preCardDesc=$preCardDesc)"
    }

    class SuperTopicPreviewCreator() : Parcelable.Creator<SuperTopicPreview> {
        /**
         * Reads values in exactly the order writeToParcel wrote them. A flag of 0 yields null and
         * reads no value; any other flag reads the value next. Reordering either side shifts every
         * later read.
         */
        override fun createFromParcel(source: Parcel): SuperTopicPreview =
            SuperTopicPreview(
            if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            },
            if (source.readInt() != 0) {
                // The image is read straight through BzImage's creator, matching writeToParcel,
                // which writes the image's fields inline rather than through writeParcelable.
                BzImage.CREATOR.createFromParcel(source)
            } else {
                null
            },
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                // id is a Long, so the value after its flag is read with readLong to match
                // writeLong.
                source.readLong()
            } else {
                null
            },
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            },
            source.readString(),
            if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            },
            if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            },
            if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            },
            source.readString()
        )

        override fun newArray(size: Int): Array<SuperTopicPreview?> = arrayOfNulls<SuperTopicPreview>(size)
    }

    /**
     * writeInt and writeLong cannot express null, hence the flag ahead of each nullable number.
     * For example, onlineCount 7 writes 1 then 7, while a null onlineCount writes a single 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (followerCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(followerCount)
        } else {
            parcel.writeInt(0)
        }
        if (image != null) {
            parcel.writeInt(1)
            // The nested write is always given flags 0, whatever flags this call received.
            image.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(color)
        parcel.writeString(description)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(link)
        parcel.writeString(name)
        if (onlineCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(onlineCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(shareUrl)
        if (userSubscription != null) {
            parcel.writeInt(1)
            parcel.writeInt(userSubscription)
        } else {
            parcel.writeInt(0)
        }
        if (innerForumType != null) {
            parcel.writeInt(1)
            parcel.writeInt(innerForumType)
        } else {
            parcel.writeInt(0)
        }
        if (viewsCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(viewsCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(preCardDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperTopicPreview> = SuperTopicPreviewCreator()
    }
}
