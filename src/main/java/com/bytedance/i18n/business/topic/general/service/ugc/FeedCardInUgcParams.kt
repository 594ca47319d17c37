/*
 * Carries a topic card's group id, item id and impression id through Android Parcels.
 * writeToParcel writes two longs and then a string, and CREATOR.createFromParcel must read them
 * back in that same order, or values land in the wrong fields.
 */
package com.bytedance.i18n.business.topic.general.service.ugc

import android.os.Parcel
import android.os.Parcelable

/**
 * topic 话题卡片内容数据
 */
data class FeedCardInUgcParams(
    val groupId: Long,
    val itemId: Long,
    val imprId: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(groupId)
            writeLong(itemId)
            writeString(imprId)
        }
    }

    companion object CREATOR : Parcelable.Creator<FeedCardInUgcParams> {
        override fun createFromParcel(parcel: Parcel): FeedCardInUgcParams {
            // A null string read back becomes empty, since imprId cannot be null.
            return FeedCardInUgcParams(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<FeedCardInUgcParams?> {
            return arrayOfNulls(size)
        }
    }
}
