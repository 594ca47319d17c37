/*
 * Describes a tip for an icon: id, start time, type, text and an optional repeat strategy. It is
 * read from JSON and passed as a Parcelable nested in BuzzProfileIconModel.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * tipId defaults to an empty string but can still be null. Parcel string writes and reads keep
 * null as null.
 */
class TipInfo(
    @SerializedName("id")
    val tipId: String? = "",

    @SerializedName("start_time")
    val startTime: Long = 0L,

    @SerializedName("tip_type")
    val tipType: Int = 0,

    @SerializedName("tip_text")
    val tipText: String? = null,

    @SerializedName("strategy_type")
    val strategyType: Int = 0,

    @SerializedName("strategy")
    val strategy: IconStrategy? = null

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TipInfo> {
            // The reads follow the write order: string, long, int, string, int, and then the
            // flagged strategy.
            override fun createFromParcel(source: Parcel): TipInfo = TipInfo(
                source.readString(),
                source.readLong(),
                source.readInt(),
                source.readString(),
                source.readInt(),
                if (source.readInt() != 0) IconStrategy.CREATOR.createFromParcel(source) else null
            )

            override fun newArray(size: Int): Array<TipInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(tipId)
        writeLong(startTime)
        writeInt(tipType)
        writeString(tipText)
        writeInt(strategyType)
        // The strategy is written last, behind its flag, because the reader decides from that flag
        // whether to call IconStrategy.CREATOR.
        if (strategy != null) {
            writeInt(1)
            strategy.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
    }
}
