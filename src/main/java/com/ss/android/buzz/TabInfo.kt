/*
 * Describes a feed tab parsed from JSON and passed between Android components as a Parcelable. Six
 * strings go through writeString and are read back in the same order. The optional extra is
 * preceded by a 1/0 presence flag, and tabStyle ends the sequence as a plain int.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * These defaults apply only when arguments are omitted. Recreation from a parcel passes whatever
 * was read, so a tab written with a null name comes back null rather than "Popular".
 */
class TabInfo constructor(
    @SerializedName("tab_name") val name: String? = "Popular",
    @SerializedName("category") val category: String? = "392",
    @SerializedName("category_alias") val alias: String? = "392",
    @SerializedName("sort_type") val sortType: String? = "0",
    @SerializedName("tab_name_en") val tabNameEn: String? = "Popular",
    @SerializedName("live_id") val liveId: String? = null,
    @SerializedName("extra") val extra: Extra? = null,
    @SerializedName("tab_style") val tabStyle: Int = 0) : Parcelable {

    /**
     * True only when liveId is neither null nor empty; TextUtils.isEmpty covers both cases.
     */
    fun hasLiveId(): Boolean {
        return !TextUtils.isEmpty(liveId)
    }

    override fun describeContents(): Int = 0

    class TabInfoCreator() : Parcelable.Creator<TabInfo> {
        /**
         * Must mirror writeToParcel: six strings, then the extra flag with optional Extra data,
         * then tabStyle last.
         */
        override fun createFromParcel(source: Parcel): TabInfo = TabInfo(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                Extra.CREATOR.createFromParcel(source)
            } else {
                null
            },
            source.readInt()
        )

        override fun newArray(size: Int): Array<TabInfo?> = arrayOfNulls<TabInfo>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(category)
        parcel.writeString(alias)
        parcel.writeString(sortType)
        parcel.writeString(tabNameEn)
        parcel.writeString(liveId)
        if (extra != null) {
            parcel.writeInt(1)
            extra.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(tabStyle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabInfo> = TabInfo.TabInfoCreator()
    }
}
