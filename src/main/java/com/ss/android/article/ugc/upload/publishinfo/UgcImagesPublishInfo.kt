/*
 * Holds the data for publishing an image post and passes it between components as a Parcelable,
 * with Gson names on each field for JSON. The getters expose fields to the UgcPublishInfo
 * interface and to other callers. writeToParcel and ImagesCreator.createFromParcel form a matched
 * pair, because the reader consumes values in exactly the order the writer emits them. Lists are
 * written as a count followed by their elements. Nullable lists and booleans also get a leading
 * int flag, so null can be told apart from an empty list or from false.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzGroupPermission
import com.ss.android.buzz.BuzzMusic
import com.ss.android.buzz.PkParams

data class UgcImagesPublishInfo(
        @SerializedName("trace_id") @JvmField val traceId: String = "",
        @SerializedName("title") @JvmField val title: String = "",
        @SerializedName("rich_spans") @JvmField val richSpans: List<TitleRichContent> = emptyList(),
        @SerializedName("topic_ids") @JvmField val topicIds: List<Long> = emptyList(),
        @SerializedName("permission") @JvmField val permissions: BuzzGroupPermission = BuzzGroupPermission(),
        @SerializedName("enter_from") @JvmField val enterFrom: String? = null,
        @SerializedName("enter_from_id")@JvmField val enterFromId:String? = null,
        @SerializedName("pk_params")@JvmField val pkParams: PkParams? = null,
        @SerializedName("music")@JvmField val music: BuzzMusic? = null,
        @SerializedName("ve_effects")@JvmField val veEffects: List<UgcVEEffect>? = null,
        @SerializedName("is_shot")@JvmField val isShot: Boolean? = null
): Parcelable, UgcPublishInfo {
    override fun getTitle(): String {
        return title
    }

    /**
     * Content is the same string as the title, because this type keeps no separate body text.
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

    fun getMusic(): BuzzMusic? {
        return music
    }

    fun getVeEffects(): List<UgcVEEffect>?{
        return veEffects
    }

    fun getIsShot(): Boolean? {
        return isShot
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is traceId, title, richSpans, topicIds, permissions, enterFrom, enterFromId,
     * pkParams, music, veEffects, isShot. Any change here must be mirrored in ImagesCreator, or
     * every later field is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(traceId)
        dest.writeString(title)
        // An empty list writes only the count 0, so the reader rebuilds an empty list rather than
        // null.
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
        dest.writeParcelable(music, flags)
        // A leading 1 marks a present list and 0 marks null. For example, two effects write 1, 2
        // and then both parcelables, while an empty list writes 1, 0.
        if (veEffects!= null){
            dest.writeInt(1)
            dest.writeInt(veEffects.size)
            veEffects.forEach {dest.writeParcelable(it, flags)}
        }else{
            dest.writeInt(0)
        }

        // The nullable Boolean is stored as ints: null writes 0, true writes 1, 1 and false writes
        // 1, 0.
        if(isShot != null) {
            dest.writeInt(1)
            dest.writeInt(if (isShot) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel.
     */
    companion object {
        @JvmField
        val CREATOR = ImagesCreator()
    }

    class ImagesCreator : Parcelable.Creator<UgcImagesPublishInfo> {
        override fun createFromParcel(source: Parcel): UgcImagesPublishInfo {
            // traceId and title come from non-null Strings in writeToParcel, so these assertions
            // hold for parcels that method produced.
            val traceId = source.readString()!!
            val title = source.readString()!!
            val size1 = source.readInt()
            val richSpans = ArrayList<TitleRichContent>(size1)
            for (i in 0 until size1) {
                richSpans.add(source.readParcelable(UgcImagesPublishInfo::class.java.classLoader)!!)
            }
            val size2 = source.readInt()
            val topicIds = ArrayList<Long>(size2)
            for (i in 0 until size2) {
                topicIds.add(source.readLong())
            }
            val permissions = source.readParcelable<BuzzGroupPermission>(UgcImagesPublishInfo::class.java.classLoader)
            val enterFrom = source.readString()
            val enterFromId = source.readString()
            val pkParams = source.readParcelable<PkParams>(UgcImagesPublishInfo::class.java.classLoader)
            val music = source.readParcelable<BuzzMusic>(UgcImagesPublishInfo::class.java.classLoader)

            var size3 = 0
            // The flag int decides whether a count and the effects follow; size3 only carries that
            // count.
            val veEffects = if (source.readInt() == 0) null else {
                size3 = source.readInt()
                val effects = ArrayList<UgcVEEffect>(size3)
                for (i in 0 until size3) {
                    effects.add(source.readParcelable(UgcImagesPublishInfo::class.java.classLoader)!!)
                }
                effects
            }

            // Reads the presence flag first and reads the value int only when the flag is
            // non-zero, which mirrors the writer's one- or two-int encoding.
            var isShot = if (source.readInt() == 0) null else (source.readInt() != 0)

            // permissions was written from a non-null field, so its assertion holds for parcels
            // built by writeToParcel.
            return UgcImagesPublishInfo(traceId, title, richSpans, topicIds, permissions!!,enterFrom, enterFromId, pkParams, music, veEffects, isShot)

        }

        override fun newArray(size: Int): Array<out UgcImagesPublishInfo?> {
            return arrayOfNulls(size)
        }
    }


}
