/*
 * Bundles a BuzzTopic with a trace UUID, a channel name and a mutable item id so they can pass
 * through an Android Parcel. writeToParcel and createFromParcel share one field order: the topic,
 * then the two strings, then the long.
 */
package com.bytedance.i18n.business.topic.general.service.ugc

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzTopic

data class UgcFinishInTopicParams(val buzzTopic: BuzzTopic, val traceUUID: String, val channelName:String, var itemId:Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(buzzTopic, flags)
        parcel.writeString(traceUUID)
        parcel.writeString(channelName)
        parcel.writeLong(itemId)
    }

    companion object CREATOR : Parcelable.Creator<UgcFinishInTopicParams> {
        override fun createFromParcel(parcel: Parcel): UgcFinishInTopicParams {
            // The topic is read with this class's class loader, and the !! throws if the parcel
            // held a null topic. Null strings become empty instead.
            return UgcFinishInTopicParams(
                parcel.readParcelable(UgcFinishInTopicParams::class.java.classLoader)!!,
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UgcFinishInTopicParams?> {
            return arrayOfNulls(size)
        }
    }
}
