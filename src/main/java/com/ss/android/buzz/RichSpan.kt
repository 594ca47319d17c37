/*
 * RichSpan carries the styled ranges of a text as a list of RichSpanItem read from JSON, and
 * writes both levels to a Parcel by hand. The outer writeToParcel emits a presence flag and a
 * count, then lets each item write its own fields. createFromParcel reads them back in the same
 * order and rebuilds each item through RichSpanItem.createFromParcel, so each writer and its
 * reader must change together.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.feed.framework.extend.UrlPreviewInfo

/**
 * The styled ranges of a text: mentions (type 1), topics (type 2) and links (type 3), each over
 * length chars from start.
 */
class RichSpan(
    @SerializedName("links")
    var items: MutableList<RichSpanItem>? = null
) : Parcelable {

    val spans: List<RichSpanItem>?
        get() = items

    /**
     * start and length are the only mutable fields; a span covers start up to start + length, so
     * start 4 and length 6 cover chars 4 to 9.
     */
    class RichSpanItem(
        @SerializedName("link")
        val link: String? = null,
        @SerializedName("start")
        var start: Int = 0,
        @SerializedName("length")
        var length: Int = 0,
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("user_id")
        val userId: Long? = null,
        @SerializedName("forum_id")
        val topicItemId: Long? = null,
        @SerializedName("url_preview_info")
        val urlPreviewInfo: UrlPreviewInfo? = null,
        @SerializedName("text")
        val text: String = ""
    ) : Parcelable {

        /**
         * topicId and hashtagId both read forum_id, the same value under two names.
         */
        val topicId: Long?
            get() = topicItemId

        // Kinds of span: 1 a user mention, 2 a topic, 3 a link, 5 the "//@name" of a repost.
        val isAtUser: Boolean
            get() = type == 1

        val isHashtag: Boolean
            get() = type == 2

        val isLink: Boolean
            get() = type == 3

        val isMention: Boolean
            get() = type == 5

        val hashtagId: Long?
            get() = topicItemId

        /**
         * These writes follow the argument order createFromParcel reads back; the two Long? ids go
         * through writeValue, so a null comes back as null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(link)
            parcel.writeInt(start)
            parcel.writeInt(length)
            parcel.writeInt(type)
            parcel.writeValue(userId)
            parcel.writeValue(topicItemId)
            parcel.writeParcelable(urlPreviewInfo, flags)
            parcel.writeString(text)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<RichSpanItem> {
            override fun createFromParcel(parcel: Parcel): RichSpanItem = RichSpanItem(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readValue(Long::class.java.classLoader) as Long?,
                parcel.readParcelable(UrlPreviewInfo::class.java.classLoader),
                parcel.readString() ?: ""
            )

            override fun newArray(size: Int): Array<RichSpanItem?> = arrayOfNulls(size)
        }
    }

    /**
     * A 1/0 presence flag, then the items; null and empty lists stay distinct.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // items is a var, so a local copy lets the null check smart-cast it.
        val items = this.items
        if (items != null) {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so Android finds it as the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<RichSpan> {
        /**
         * A span is worth styling when it has at least one item.
         */
        fun isValid(richSpan: RichSpan?): Boolean = !richSpan?.items.isNullOrEmpty()

        override fun createFromParcel(parcel: Parcel): RichSpan {
            // A 0 flag gives null; otherwise the next int is the count, so 1, 2 and then two items
            // yields a two-item list.
            val items = if (parcel.readInt() != 0) {
                (0 until parcel.readInt()).mapTo(ArrayList()) { RichSpanItem.createFromParcel(parcel) }
            } else {
                null
            }
            return RichSpan(items)
        }

        override fun newArray(size: Int): Array<RichSpan?> = arrayOfNulls(size)
    }
}
