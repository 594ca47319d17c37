package com.ss.android.article.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BzImage

/**
 * A styled range of a post's text over length chars from start: a mention (type 1), a topic
 * (type 2, keyed by id, with its forum), a link (type 3, with its preview) or a repost's quoted
 * part (type 5, written after the two chars "//").
 */
data class TitleRichContent(
    val text: String?,
    val type: Int,
    var start: Int,
    val length: Int,
    val id: Long,
    val urlPreviewInfo: UrlPreviewInfoInPost? = null,
    val forumId: Long? = null,
    val name: String? = null,
    val icon: String? = null,
    val ugcText: String? = null
) : Parcelable {

    /**
     * What a link in a post shows: its url, title and image, and whether it was used as the post
     * or as its title.
     */
    data class UrlPreviewInfoInPost(
        val url: String?,
        val title: String? = null,
        val image: BzImage? = null,
        val usedAsPost: Boolean = false,
        val usedAsTitle: Boolean = false
    )

    val isLink: Boolean
        get() = type == TYPE_LINK

    val isMention: Boolean
        get() = type == TYPE_MENTION

    val isHashtag: Boolean
        get() = type == TYPE_TOPIC

    /** A repost chain's quoted author ("//@name"), drawn with its icon. */
    val isForum: Boolean
        get() = type == TYPE_REPOST

    /** The link's text as the title shows it. */
    val linkText: String?
        get() = text

    val end: Int
        get() = start + length

    /**
     * Whether the title shows this span as its plain text.
     */
    fun isPlainText(title: String): Boolean = matchesTitle(title)

    /** A repost's quoted part is written after "//", the two chars before start. */
    val hasPrefix: Boolean
        get() = type == TYPE_REPOST

    /**
     * Whether the title holds this span's text at its range.
     */
    fun matchesTitle(title: String): Boolean {
        val spanText = text ?: return false
        if (start < 0 || end > title.length) {
            return false
        }
        return title.substring(start, end) == spanText.substring(0, minOf(length, spanText.length))
    }

    /**
     * A copy whose start can move without moving this one's.
     */
    fun deepCopy(): TitleRichContent = copy(urlPreviewInfo = urlPreviewInfo?.copy())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(type)
        parcel.writeInt(start)
        parcel.writeInt(length)
        parcel.writeLong(id)
        parcel.writeString(urlPreviewInfo?.url)
        parcel.writeString(urlPreviewInfo?.title)
        parcel.writeParcelable(urlPreviewInfo?.image, flags)
        parcel.writeInt(if (urlPreviewInfo?.usedAsPost == true) 1 else 0)
        parcel.writeInt(if (urlPreviewInfo?.usedAsTitle == true) 1 else 0)
        parcel.writeInt(if (urlPreviewInfo != null) 1 else 0)
        parcel.writeValue(forumId)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(ugcText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TitleRichContent> {
        const val TYPE_MENTION = 1
        const val TYPE_TOPIC = 2
        const val TYPE_LINK = 3
        const val TYPE_REPOST = 5

        /**
         * A mention or topic span; its kind is read from the text's first char ("@" or "#").
         */
        fun create(text: String?, start: Int, length: Int, id: Long): TitleRichContent =
            TitleRichContent(text, typeOf(text), start, length, id)

        fun createSpan(text: String?, start: Int, length: Int, id: Long): TitleRichContent =
            create(text, start, length, id)

        fun createLink(text: String?, start: Int, length: Int, name: String, icon: String, ugcText: String?): TitleRichContent =
            TitleRichContent(text, TYPE_LINK, start, length, 0L, name = name, icon = icon, ugcText = ugcText)

        /**
         * A link span over the url's text, with the preview the post shows for it.
         */
        fun createLinkSpan(text: String?, start: Int, length: Int, description: String?, url: String?, image: BzImage?): TitleRichContent =
            TitleRichContent(text, TYPE_LINK, start, length, 0L, UrlPreviewInfoInPost(url = url, title = description, image = image))

        private fun typeOf(text: String?): Int = when (text?.firstOrNull()) {
            '#' -> TYPE_TOPIC
            else -> TYPE_MENTION
        }

        override fun createFromParcel(parcel: Parcel): TitleRichContent {
            val text = parcel.readString()
            val type = parcel.readInt()
            val start = parcel.readInt()
            val length = parcel.readInt()
            val id = parcel.readLong()
            val url = parcel.readString()
            val title = parcel.readString()
            val image = parcel.readParcelable<BzImage>(BzImage::class.java.classLoader)
            val usedAsPost = parcel.readInt() == 1
            val usedAsTitle = parcel.readInt() == 1
            val hasPreview = parcel.readInt() == 1
            val forumId = parcel.readValue(Long::class.java.classLoader) as Long?
            return TitleRichContent(
                text, type, start, length, id,
                if (hasPreview) UrlPreviewInfoInPost(url, title, image, usedAsPost, usedAsTitle) else null,
                forumId, parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TitleRichContent?> = arrayOfNulls(size)
    }
}
