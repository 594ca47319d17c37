/*
 * Gson-mapped trend payload holding a heads-up flag, three lists of BuzzHotWordsData and a pull
 * interval, parcelable in field order. Each field is written as a presence int, and each list as
 * presence, size, then its items in BuzzHotWordsData's own parcel layout, so a null list and an
 * empty list stay distinct. Without the data modifier, equality is by reference.
 */
package com.bytedance.i18n.business.trends.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BuzzHotWordsDataV2(
    @SerializedName("is_heads_up") var isHeadsUp: Boolean? = null,
    @SerializedName("trends") var trends: List<BuzzHotWordsData>? = null,
    @SerializedName("real_time_rise_trends") var realTimes: List<BuzzHotWordsData>? = null,
    @SerializedName("pin_trends") var pinTrends: List<BuzzHotWordsData>? = null,
    @SerializedName("trend_notify_pull_interval") var trendNotifyPullInterval: Int? = null
) : TrendsBaseModel(), Parcelable {

    companion object {

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<BuzzHotWordsDataV2?> {

                // Always builds an object despite the nullable return type. MutableList calls its
                // initializer for indexes 0 upward, so items are read in the order they were
                // written; a size of 2 reads two item records back to back.
                override fun createFromParcel(parcel: Parcel): BuzzHotWordsDataV2? =
                    BuzzHotWordsDataV2(
                        if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
                        if (parcel.readInt() != 0) {
                            MutableList(parcel.readInt()) {
                                BuzzHotWordsData.CREATOR.createFromParcel(
                                    parcel
                                )
                            }
                        } else null,
                        if (parcel.readInt() != 0) {
                            MutableList(parcel.readInt()) {
                                BuzzHotWordsData.CREATOR.createFromParcel(
                                    parcel
                                )
                            }
                        } else null,
                        if (parcel.readInt() != 0) {
                            MutableList(parcel.readInt()) {
                                BuzzHotWordsData.CREATOR.createFromParcel(
                                    parcel
                                )
                            }
                        } else null,
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )

                override fun newArray(size: Int): Array<BuzzHotWordsDataV2?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = parcel.run {
        // if (true) always yields 1, the present marker.
        isHeadsUp?.also {
            writeInt(if (true) 1 else 0)
            writeInt(if (it) 1 else 0)
        } ?: run { writeInt(0) }
        // A list of two items writes 1, 2, then both items' records; an empty list writes 1, 0;
        // null writes just 0.
        trends?.also {
            writeInt(if (true) 1 else 0)
            writeInt(it.size)
            // Items are written with flags 0 regardless of the flags passed in.
            it.forEach { it.writeToParcel(this, 0) }
        } ?: run { writeInt(0) }
        realTimes?.also {
            writeInt(if (true) 1 else 0)
            writeInt(it.size)
            it.forEach { it.writeToParcel(this, 0) }
        } ?: run { writeInt(0) }
        pinTrends?.also {
            writeInt(if (true) 1 else 0)
            writeInt(it.size)
            it.forEach { it.writeToParcel(this, 0) }
        } ?: run { writeInt(0) }
        trendNotifyPullInterval?.also {
            writeInt(if (true) 1 else 0)
            writeInt(it)
        } ?: run { writeInt(0) }
    }
}
