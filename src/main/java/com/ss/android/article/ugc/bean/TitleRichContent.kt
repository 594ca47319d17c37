package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A styled range of a post's text: a mention or topic (keyed by id) or a link (name, icon and its
 * text in the post), over length chars from start.
 */
class TitleRichContent(
    val text: String?,
    val start: Int,
    val length: Int,
    val id: Long,
    val name: String? = null,
    val icon: String? = null,
    val ugcText: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(start)
        parcel.writeInt(length)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(ugcText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TitleRichContent> {
        fun create(text: String?, start: Int, length: Int, id: Long): TitleRichContent =
            TitleRichContent(text, start, length, id)

        fun createLink(text: String?, start: Int, length: Int, name: String, icon: String, ugcText: String?): TitleRichContent =
            TitleRichContent(text, start, length, 0L, name, icon, ugcText)

        override fun createFromParcel(parcel: Parcel): TitleRichContent = TitleRichContent(
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<TitleRichContent?> = arrayOfNulls(size)
    }
}
