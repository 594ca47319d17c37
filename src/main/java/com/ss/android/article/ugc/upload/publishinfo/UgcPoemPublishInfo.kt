/*
 * Carries the data for publishing a post that adds a preview URL, a background image, per-line
 * lengths and a text size to the shared title, topic, permission and entry fields. It travels
 * between components as a Parcelable, with Gson names for JSON. The getters serve the
 * UgcPublishInfo interface and other callers. writeToParcel and PoemCreator.createFromParcel must
 * agree field for field, because the reader takes values in the writer's exact order. The nullable
 * list and float fields carry an int presence flag before their value.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.PkParams

data class UgcPoemPublishInfo(
        @SerializedName("trace_id") @JvmField val traceId: String = "",
        @SerializedName("title") @JvmField val title: String = "",
        @SerializedName("rich_spans") @JvmField val richSpans: List<TitleRichContent> = emptyList(),
        @SerializedName("topic_ids") @JvmField val topicIds: List<Long> = emptyList(),
        @SerializedName("permission") @JvmField val permissions: BuzzGroupPermission = BuzzGroupPermission(),
        @SerializedName("enter_from") @JvmField val enterFrom: String? = null,
        @SerializedName("enter_from_id")@JvmField val enterFromId:String? = null,
        @SerializedName("pk_params")@JvmField val pkParams: PkParams? = null,
        @SerializedName("preview_url")@JvmField val previewUrl: String? = null, // 预览图
        @SerializedName("selected_bg") @JvmField val selectedBg: BzImage? = null, // 预览图选中的背景大图
        @SerializedName("words_bg_each_line_length") @JvmField val wordsBgEachLineLength: List<Int>? = null,
        @SerializedName("words_bg_text_size") @JvmField val wordsBgTextSize: Float? = null
): Parcelable, UgcPublishInfo {
    override fun getTitle(): String {
        return title
    }

    /**
     * Returns title again, so content and title are always the same string for this type.
     */
    override fun getContent(): String {
        return title
    }

    override fun getRichContents(): List<TitleRichContent> {
        return richSpans
    }

    fun getTopicIds(): List<Long> {
        return topicIds
    }

    override fun getGroupPermission(): BuzzGroupPermission {
        return permissions
    }

    fun getEnterFrom(): String? {
        return enterFrom
    }


    fun getEnterFromId(): String? {
        return enterFromId
    }

    fun getPkParams():PkParams?{
      return  pkParams
    }
    fun getSelectedBg():BzImage?{
        return selectedBg
    }

    fun getWordsBgEachLineLength():List<Int>?{
        return wordsBgEachLineLength
    }

    fun getWordsBgTextSize():Float?{
        return wordsBgTextSize
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is traceId, title, richSpans, topicIds, permissions, enterFrom, enterFromId,
     * pkParams, previewUrl, selectedBg, wordsBgEachLineLength, wordsBgTextSize. PoemCreator reads
     * in this same order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(traceId)
        dest.writeString(title)
        // Each list is written as its size followed by its items, so an empty list becomes just 0.
        dest.writeInt(richSpans.size)
        for (richSpan in richSpans) {
            dest.writeParcelable(richSpan, flags)
        }
        dest.writeInt(topicIds.size)
        for (topicId in topicIds) {
            dest.writeLong(topicId)
        }
        dest.writeParcelable(permissions, flags)
        dest.writeString(enterFrom)
        dest.writeString(enterFromId)
        dest.writeParcelable(pkParams, flags)
        dest.writeString(previewUrl)
        dest.writeParcelable(selectedBg, flags)
        // Writes flag 1, then the count, then the ints, or a lone 0 for null. For example, [12, 8]
        // writes 1, 2, 12, 8, and an empty list writes 1, 0, which keeps empty distinct from null.
        if (wordsBgEachLineLength!= null){
            dest.writeInt(1)
            dest.writeInt(wordsBgEachLineLength.size)
            wordsBgEachLineLength.forEach {dest.writeInt(it)}
        }else{
            dest.writeInt(0)
        }
        // A flag int comes before the float so that null survives the round trip: 14.5f writes 1
        // and then 14.5, while null writes only 0.
        if (wordsBgTextSize != null){
            dest.writeInt(1)
            dest.writeFloat(wordsBgTextSize)
        }else{
            dest.writeInt(0)
        }
    }

    /**
     * Android reads this static CREATOR field to recreate instances from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR = PoemCreator()
    }

    class PoemCreator : Parcelable.Creator<UgcPoemPublishInfo> {
        override fun createFromParcel(source: Parcel): UgcPoemPublishInfo {
            val traceId = source.readString()!!
            // Both strings were written from non-null fields, so the non-null assertions hold for
            // parcels from writeToParcel.
            val title = source.readString()!!

            val size1 = source.readInt()
            val richSpans = ArrayList<TitleRichContent>(size1)
            for (i in 0 until size1) {
                richSpans.add(source.readParcelable(UgcPoemPublishInfo::class.java.classLoader)!!)
            }

            val size2 = source.readInt()
            val topicIds = ArrayList<Long>(size2)
            for (i in 0 until size2) {
                topicIds.add(source.readLong())
            }

            // permissions is asserted at once, because the writer always stores the non-null
            // permissions field at this position.
            val permissions = source.readParcelable<BuzzGroupPermission>(UgcPoemPublishInfo::class.java.classLoader)!!

            val enterFrom = source.readString()
            val enterFromId = source.readString()
            val pkParams = source.readParcelable<PkParams>(UgcPoemPublishInfo::class.java.classLoader)
            val previewUrl = source.readString()
            val bg = source.readParcelable<BzImage>(UgcPoemPublishInfo::class.java.classLoader)
            var size3 = 0
            // The flag chooses between null and a list; when it is 1, the next int is the count
            // and that many ints follow.
            val wordsBgEachLineLength = if (source.readInt() == 0) null else {
                size3 = source.readInt()
                val effects = ArrayList<Int>(size3)
                for (i in 0 until size3) {
                    effects.add(source.readInt())
                }
                effects
            }
            // Reads the float only after a flag of 1, matching how the writer encodes a present
            // value.
            val wordsBgTextSize:Float? = if (source.readInt() == 0) null  else {
                source.readFloat()
            }
            // Arguments are passed by position, so their order must match the constructor's
            // parameter order.
            return UgcPoemPublishInfo(traceId, title, richSpans, topicIds, permissions,enterFrom, enterFromId, pkParams, previewUrl,bg,wordsBgEachLineLength,wordsBgTextSize)
        }

        override fun newArray(size: Int): Array<out UgcPoemPublishInfo?> {
            return arrayOfNulls(size)
        }
    }


}
