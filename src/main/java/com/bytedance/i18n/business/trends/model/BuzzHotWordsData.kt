/*
 * Trend entry filled by Gson from JSON and carried between Android components as a Parcelable.
 * writeToParcel writes the fields in constructor order and CREATOR reads them back in that same
 * order, so the two must change together. Nullable numbers and the break-news flag are stored as a
 * presence int followed by the value; the last four fields have no SerializedName, so Gson matches
 * them by their own property names.
 */
package com.bytedance.i18n.business.trends.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

data class BuzzHotWordsData(
    @SerializedName("text") var text: String,
    @SerializedName("tag_type") var tag: Int?,
    @SerializedName("trend_type") var type: Int?,
    @SerializedName("heat") var heat: Long?,
    @SerializedName("id") var id: Long?,
    @SerializedName("create_time") var createTime: Int?,
    @SerializedName("impression_id") var impressionId: Long?,
    @SerializedName("display_image") var image: BzImage?,
    @SerializedName("link") var link: String?,
    @SerializedName("is_break_news") var isBreakNews: Boolean?,
    @SerializedName("views_count") var viewCount: Long?,
    @SerializedName("talk_count") var talkCount: Long?,
    @SerializedName("icon_url") var iconUrl: String?,
    @SerializedName("break_news_image") var breakNewsImage: BzImage?,
    var isRise: Boolean,
    var isAnchor: Boolean,
    var isPin: Boolean,
    var index: Int
) : TrendsBaseModel(), Parcelable {

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up by
         * that name.
         */
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<BuzzHotWordsData> {
                // Each presence int is read before its value, and a 0 means null with no value
                // following. A missing text comes back as an empty string because the property is
                // non-null, and images are loaded with this class's class loader.
                override fun createFromParcel(parcel: Parcel) =
                    BuzzHotWordsData(
                        parcel.readString() ?: "",
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        parcel.readParcelable(BuzzHotWordsData::class.java.classLoader),
                        parcel.readString() ?: "",
                        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        parcel.readString(),
                        parcel.readParcelable(BuzzHotWordsData::class.java.classLoader),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt()
                    )

                override fun newArray(size: Int) = arrayOfNulls<BuzzHotWordsData>(size)
            }
    }

    override fun describeContents() = 0

    /**
     * parcel.run makes every write below target the parcel; for example tag = 5 writes 1 then 5,
     * while tag = null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(text)
        // also returns its non-null receiver, so the elvis branch writes the 0 marker only when
        // the field is null.
        tag?.also {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        type?.also {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        heat?.also {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        id?.also {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        createTime?.also {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        impressionId?.also {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeParcelable(image, flags)
        writeString(link)
        // When set, the break-news flag takes two ints: 1 as the marker, then 1 or 0 for the
        // value.
        isBreakNews?.also {
            writeInt(1)
            writeInt(if (it) 1 else 0)
        } ?: writeInt(0)
        viewCount?.also {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        talkCount?.also {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(iconUrl)
        writeParcelable(breakNewsImage, flags)
        // The four plain booleans and index are never null, so they skip the marker.
        writeInt(if (isRise) 1 else 0)
        writeInt(if (isAnchor) 1 else 0)
        writeInt(if (isPin) 1 else 0)
        writeInt(index)
    }
}
