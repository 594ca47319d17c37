/*
 * Holds the data for reposting a post, identified by rootGid and parentGid, as a Parcelable
 * UgcPublishInfo whose JSON keys come from SerializedName. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order. The shared publish
 * fields come first and the two ids are appended at the end. Lists are written as a size followed
 * by that many items.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.PkParams

// 转发
class UgcRepostPublishInfo(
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
    @SerializedName("root_gid")
    val rootGid: Long = 0,
    @SerializedName("parent_gid")
    val parentGid: Long = 0
) : Parcelable, UgcPublishInfo {

    /**
     * Uses the same size-then-items layout for richSpans and topicIds. An empty list writes only
     * 0, and the reader then builds an empty List(0).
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
        // Nullable strings are written directly; readString gives back null for them.
        parcel.writeString(enterFrom)
        parcel.writeString(enterFromId)
        parcel.writeParcelable(pkParams, flags)
        // rootGid is written before parentGid. Both are longs, so swapping them on only one side
        // would not fail; it would silently exchange the two ids.
        parcel.writeLong(rootGid)
        parcel.writeLong(parentGid)
    }

    /**
     * Returns 0, meaning the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UgcRepostPublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcRepostPublishInfo {
            // Mirrors writeToParcel field by field. The !! calls throw if a field that must be
            // non-null comes back null.
            return UgcRepostPublishInfo(
                traceId = parcel.readString()!!,
                title = parcel.readString()!!,
                richSpans = List(parcel.readInt()) {
                    // Uses this class's class loader so each TitleRichContent can be unmarshalled.
                    parcel.readParcelable<TitleRichContent>(
                        UgcRepostPublishInfo::class.java.classLoader
                    )!!
                },
                topicIds = List(parcel.readInt()) {
                    // Runs once for each topic id, as counted by the preceding readInt.
                    parcel.readLong()
                },
                permissions = parcel.readParcelable(UgcRepostPublishInfo::class.java.classLoader)!!,
                enterFrom = parcel.readString(),
                enterFromId = parcel.readString(),
                pkParams = parcel.readParcelable(UgcRepostPublishInfo::class.java.classLoader),
                rootGid = parcel.readLong(),
                parentGid = parcel.readLong()
            )
        }

        /**
         * Used by the platform to allocate arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<UgcRepostPublishInfo?> {
            return arrayOfNulls(size)
        }
    }
}
