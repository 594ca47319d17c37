/*
 * Holds the data for publishing a poll: the shared publish fields plus option pairs and an end
 * time in seconds. As a data class it gets equals, hashCode and copy. The shared fields are
 * JvmField, and explicit getter overrides supply the title, content, rich contents and group
 * permission that UgcPublishInfo asks for. writeToParcel and CREATOR.createFromParcel keep one
 * field order. Options are written as a count followed by each Pair through Java serialization,
 * which works because Kotlin's Pair implements Serializable.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams

/**
 * 投票
 */
data class UgcPollPublishInfo(
    @SerializedName("trace_id")
    @JvmField val traceId: String = "",
    @SerializedName("title")
    @JvmField val title: String = "",
    @SerializedName("rich_spans")
    @JvmField val richSpans: List<TitleRichContent> = emptyList(),
    @SerializedName("topic_ids")
    @JvmField val topicIds: List<Long> = emptyList(),
    @SerializedName("permission")
    @JvmField val permissions: BuzzGroupPermission = BuzzGroupPermission(),
    @SerializedName("enter_from")
    @JvmField val enterFrom: String? = null,
    @SerializedName("enter_from_id")
    @JvmField val enterFromId: String? = null,
    @SerializedName("pk_params")
    @JvmField val pkParams: PkParams? = null,
    @SerializedName("options")
    val options: List<Pair<String, String>> = emptyList(),
    @SerializedName("end_time_in_s")
    val endTimeInSec: Long = 0
) : Parcelable, UgcPublishInfo {

    /**
     * Returns the stored title field.
     */
    override fun getTitle(): String = title

    /**
     * Content is the same title text, so a poll carries no separate body.
     */
    override fun getContent(): String = title

    /**
     * Returns richSpans as the rich contents.
     */
    override fun getRichContents(): List<TitleRichContent> = richSpans

    /**
     * Returns permissions as the group permission.
     */
    override fun getGroupPermission(): BuzzGroupPermission = permissions

    /**
     * The shared fields are written first, in the same order the re-edit and repost classes use;
     * the options and end time follow.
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
        parcel.writeString(enterFrom)
        parcel.writeString(enterFromId)
        parcel.writeParcelable(pkParams, flags)
        // For example, two options write 2 and then two serialized Pair objects, and the reader
        // rebuilds a list of two from that count.
        parcel.writeInt(options.size)
        options.forEach {
            parcel.writeSerializable(it)
        }
        // endTimeInSec is written last and must stay last to match the reader.
        parcel.writeLong(endTimeInSec)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UgcPollPublishInfo> {
        /**
         * Reads fields in the exact order writeToParcel wrote them. The !! calls throw if a
         * non-null field comes back null.
         */
        override fun createFromParcel(parcel: Parcel): UgcPollPublishInfo {
            return UgcPollPublishInfo(
                traceId = parcel.readString()!!,
                title = parcel.readString()!!,
                richSpans = List(parcel.readInt()) {
                    // Uses this class's class loader to unmarshall each TitleRichContent.
                    parcel.readParcelable<TitleRichContent>(
                        UgcPollPublishInfo::class.java.classLoader
                    )!!
                },
                topicIds = List(parcel.readInt()) {
                    parcel.readLong()
                },
                permissions = parcel.readParcelable(UgcPollPublishInfo::class.java.classLoader)!!,
                enterFrom = parcel.readString(),
                enterFromId = parcel.readString(),
                pkParams = parcel.readParcelable(UgcPollPublishInfo::class.java.classLoader),
                options = List(parcel.readInt()) {
                    // readSerializable returns a Serializable, and the cast restores the Pair
                    // written by writeSerializable.
                    parcel.readSerializable() as Pair<String, String>
                },
                endTimeInSec = parcel.readLong()
            )
        }

        /**
         * Called by the platform when reading parcelable arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<UgcPollPublishInfo?> {
            return arrayOfNulls(size)
        }
    }
}
