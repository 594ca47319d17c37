/*
 * Topic data read from JSON by Gson and passed between components as a Parcelable. Only the four
 * constructor fields go into the parcel, in a fixed order. imprId and background are not written,
 * so they are null in any copy rebuilt from a parcel.
 */
package com.ss.android.application.article.opinion.ugc

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.image.ImageInfo

/**
 * 话题
 */
open class OpinionForumBean(
        @SerializedName("id") val forumId: Long,
        @SerializedName("item_id") val itemId: Long,
        @SerializedName("name") val name: String,
        @SerializedName("deleted") var deleted: Boolean
) : Parcelable {

    var imprId: String? = null

    var background: ImageInfo? = null

    /**
     * The read order must match writeToParcel exactly; a null name is read back as an empty
     * string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(forumId)
        parcel.writeLong(itemId)
        parcel.writeString(name)
        // deleted is stored as the byte 1 or 0 and read back as true for any nonzero byte.
        parcel.writeByte(if (deleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs a static CREATOR; a companion object named CREATOR supplies it to Java
     * callers.
     */
    companion object CREATOR : Parcelable.Creator<OpinionForumBean> {
        override fun createFromParcel(parcel: Parcel): OpinionForumBean {
            return OpinionForumBean(parcel)
        }

        override fun newArray(size: Int): Array<OpinionForumBean?> {
            return arrayOfNulls(size)
        }
    }
}
