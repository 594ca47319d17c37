package com.bytedance.i18n.ugc.bean

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzTopic

/**
 * The text a post starts with: content, and the topic and mention spans inside it.
 */
class UgcTitleBean(
    val content: String = "",
    val richSpanList: List<TitleRichContent> = emptyList()
) : Parcelable {

    /**
     * Builds the content piece by piece, in the order added: "#name " per topic, "@name " per
     * mention (each a span) and the display text as given. The topic given to setTopic always
     * comes first. A builder of an existing title ([builder]) adds after that title's text, whose
     * spans it keeps.
     */
    /**
     * A title with no text and no spans.
     */
    fun isEmpty(): Boolean = content.isEmpty() && richSpanList.isEmpty()

    class Builder @JvmOverloads constructor(private val base: UgcTitleBean? = null) {
        private var mainTopic: BuzzTopic? = null
        private val pieces = mutableListOf<Piece>()

        fun setTopic(topic: BuzzTopic): Builder {
            mainTopic = topic
            return this
        }

        fun addTopic(topic: BuzzTopic): Builder {
            pieces.add(Piece("#" + topic.name, topic.id))
            return this
        }

        fun addUserMention(userName: String, userId: Long): Builder {
            pieces.add(Piece("@$userName", userId))
            return this
        }

        fun addDisplayText(text: String): Builder {
            pieces.add(Piece(text, null))
            return this
        }

        /** A link span over text, with the preview the post shows for it. */
        fun addRichContent(text: String, preview: TitleRichContent.UrlPreviewInfoInPost): Builder {
            pieces.add(Piece(text, 0L, preview))
            return this
        }

        fun build(): UgcTitleBean {
            val all = mainTopic?.let { listOf(Piece("#" + it.name, it.id)) + pieces } ?: pieces
            val content = StringBuilder(base?.content ?: "")
            val spans = base?.richSpanList.orEmpty().toMutableList()
            all.forEach { piece ->
                if (piece.preview != null) {
                    spans.add(TitleRichContent.createLinkSpan(piece.text, content.length, piece.text.length, piece.preview.title, piece.preview.url, piece.preview.image))
                    content.append(piece.text).append(' ')
                } else if (piece.id != null) {
                    spans.add(TitleRichContent.create(piece.text, content.length, piece.text.length, piece.id))
                    content.append(piece.text).append(' ')
                } else {
                    content.append(piece.text)
                }
            }
            return UgcTitleBean(content.toString(), spans)
        }

        private class Piece(val text: String, val id: Long?, val preview: TitleRichContent.UrlPreviewInfoInPost? = null)
    }

    /** A builder that goes on from this title. */
    val builder: Builder
        get() = Builder(this)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeTypedList(richSpanList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UgcTitleBean> {
        override fun createFromParcel(parcel: Parcel): UgcTitleBean = UgcTitleBean(
            parcel.readString() ?: "",
            parcel.createTypedArrayList(TitleRichContent.CREATOR) ?: emptyList()
        )

        override fun newArray(size: Int): Array<UgcTitleBean?> = arrayOfNulls(size)
    }
}
