/*
 * Carries the data for re-editing an already published article as a Parcelable UgcPublishInfo,
 * with JSON keys given by the SerializedName annotations. writeToParcel flattens every property
 * into a Parcel in a fixed order, and CREATOR.createFromParcel reads them back in that same order
 * to rebuild the object. Each list goes in as a count followed by that many items, so the reader
 * knows how many elements to pull. A change to the order or types on one side must be made on the
 * other too, or every later field is read from the wrong bytes.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams

/**
 * 二次编辑
 */
class UgcReeditPublishInfo(
    @SerializedName("trace_id")
    override val traceId: String = "",
    @SerializedName("title")
    override val title: String = "",
    @SerializedName("rich_spans")
    override val richSpans: List<TitleRichContent> = emptyList(),
    @SerializedName("topic_ids")
    override val topicIds: List<Long> = emptyList(),
    @SerializedName("permission")
    override val permissions: BuzzGroupPermission = BuzzGroupPermission(),
    @SerializedName("enter_from")
    override val enterFrom: String? = null,
    @SerializedName("enter_from_id")
    override val enterFromId: String? = null,
    @SerializedName("pk_params")
    override val pkParams: PkParams? = null,
    @SerializedName("article_item_id")
    val articleItemId: Long = 0,
    @SerializedName("article_group_id")
    val articleGroupId: Long = 0,
    @SerializedName("article_class")
    val articleClass: String = ""
) : Parcelable, UgcPublishInfo {

    /**
     * Each list is preceded by its size. For example, two rich spans and one topic id are written
     * as 2, span, span, 1, id, and the reader builds List(2) and then List(1) from those counts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(traceId)
        parcel.writeString(title)
        parcel.writeInt(richSpans.size)
        richSpans.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeInt(topicIds.size)
        topicIds.forEach {
            parcel.writeLong(it)
        }
        parcel.writeParcelable(permissions, flags)
        // enterFrom and enterFromId may be null; writeString records the null and readString
        // returns it, so no extra marker is written.
        parcel.writeString(enterFrom)
        parcel.writeString(enterFromId)
        // pkParams may be null; writeParcelable accepts null, and the reader keeps the result
        // nullable without !!.
        parcel.writeParcelable(pkParams, flags)
        // The three article fields come last and must keep this order to match createFromParcel.
        parcel.writeLong(articleItemId)
        parcel.writeLong(articleGroupId)
        parcel.writeString(articleClass)
    }

    /**
     * Returns 0, meaning the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UgcReeditPublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcReeditPublishInfo {
            // Reads fields in exactly the order writeToParcel wrote them. The !! on traceId,
            // title, articleClass and the non-null parcelables throws if a null is read back.
            return UgcReeditPublishInfo(
                traceId = parcel.readString()!!,
                title = parcel.readString()!!,
                richSpans = List(parcel.readInt()) {
                    // Passes this class's class loader so the parcel can resolve TitleRichContent
                    // while unmarshalling.
                    parcel.readParcelable<TitleRichContent>(
                        UgcReeditPublishInfo::class.java.classLoader
                    )!!
                },
                topicIds = List(parcel.readInt()) {
                    parcel.readLong()
                },
                permissions = parcel.readParcelable(UgcReeditPublishInfo::class.java.classLoader)!!,
                enterFrom = parcel.readString(),
                enterFromId = parcel.readString(),
                pkParams = parcel.readParcelable(UgcReeditPublishInfo::class.java.classLoader),
                articleItemId = parcel.readLong(),
                articleGroupId = parcel.readLong(),
                articleClass = parcel.readString()!!
            )
        }

        /**
         * Called by the platform when reading parcelable arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<UgcReeditPublishInfo?> {
            return arrayOfNulls(size)
        }
    }
}
