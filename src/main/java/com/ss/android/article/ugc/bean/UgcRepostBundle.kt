package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.RichSpan

/**
 * What a repost starts from: the reposted and root articles, the prepared repost text with its
 * spans, the root's title, cover and images, and the event data and permissions passed along.
 */
class UgcRepostBundle(
    val rootGroupId: Long,
    val repostGroupId: Long,
    val content: String,
    val contentRichSpanItems: List<TitleRichContent>,
    val rootContent: String,
    val rootContentRichSpanItems: List<RichSpan.RichSpanItem>,
    val rootCoverUrl: BzImage?,
    val images: List<BzImage>,
    val source: String,
    val eventExtraData: String,
    val logPb: String,
    val canSetRepostContent: Int,
    val rootListStyle: Int,
    val rootUserName: String,
    val canPublish: Boolean,
    val canEdit: Boolean,
    val rootItemId: Long,
    val rootAggrType: Int,
    // Whether the reposted article lets others share it and save it.
    val allowShare: Boolean = true,
    val allowSave: Boolean = true
) : Parcelable {

    /** The quoted article's author, under the draft box's name. */
    val authorName: String
        get() = rootUserName

    /** The quoted article's cover url, under the draft box's name. */
    val imageUrl: String?
        get() = rootCoverUrl?.getFirstUrl()

    /** The spans of [content], under the draft box's name. */
    val richSpans: List<TitleRichContent>
        get() = contentRichSpanItems

    /** The article the repost quotes (its root). */
    val groupId: Long
        get() = rootGroupId

    val itemId: Long
        get() = rootItemId

    val aggrType: Int
        get() = rootAggrType

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(rootGroupId)
        parcel.writeLong(repostGroupId)
        parcel.writeString(content)
        parcel.writeTypedList(contentRichSpanItems)
        parcel.writeString(rootContent)
        parcel.writeTypedList(rootContentRichSpanItems)
        parcel.writeParcelable(rootCoverUrl, flags)
        parcel.writeTypedList(images)
        parcel.writeString(source)
        parcel.writeString(eventExtraData)
        parcel.writeString(logPb)
        parcel.writeInt(canSetRepostContent)
        parcel.writeInt(rootListStyle)
        parcel.writeString(rootUserName)
        parcel.writeInt(if (canPublish) 1 else 0)
        parcel.writeInt(if (canEdit) 1 else 0)
        parcel.writeLong(rootItemId)
        parcel.writeInt(rootAggrType)
        parcel.writeInt(if (allowShare) 1 else 0)
        parcel.writeInt(if (allowSave) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcRepostBundle> {
        override fun createFromParcel(parcel: Parcel): UgcRepostBundle = UgcRepostBundle(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.createTypedArrayList(TitleRichContent.CREATOR) ?: emptyList(),
            parcel.readString() ?: "",
            parcel.createTypedArrayList(RichSpan.RichSpanItem.CREATOR) ?: emptyList(),
            parcel.readParcelable(BzImage::class.java.classLoader),
            parcel.createTypedArrayList(BzImage.CREATOR) ?: emptyList(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<UgcRepostBundle?> = arrayOfNulls(size)
    }
}
