/*
 * Declares live stream addresses and ids as mutable Gson-mapped properties and gives the type a
 * minimal Parcelable form. The no-argument constructor sets every property to null, which also
 * gives streamData, declared without an initializer, its value. Parcelling carries presence only:
 * the writer emits a single int, and the creator turns a non-zero int into a freshly constructed
 * instance.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LiveStreamUrl : Parcelable {
    @SerializedName("id") var id : Long? = null
    @SerializedName("room_id") var roomId : Long? = null
    @SerializedName("provider") var provider: Int? = null
    @SerializedName("alternate_pull_url") var alternatePullUrl: String? = null
    @SerializedName("rtmp_pull_url") var rtmpPullUrl: String? = null
    @SerializedName("flv_pull_url") var flvPullUrl: String? = null
    @SerializedName("rtmp_push_url")var rtmpPushUrl: String? = null
    @SerializedName("create_time") var createTime: Long? = null
    @SerializedName("extra") var extra: String? = null
    @SerializedName("main_recommend_size")var mainRecommendSize: String? = null
    @SerializedName("stream_data") var streamData: String?



    constructor() {
        id = null
        roomId = null
        provider = null
        alternatePullUrl = null
        rtmpPullUrl = null
        flvPullUrl = null
        rtmpPushUrl = null
        createTime = null
        extra = null
        mainRecommendSize = null
        streamData = null
    }

    companion object {
        @JvmField
        val CREATOR = LiveStreamUrlCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    // only a presence flag is parcelled; the fields are not carried over
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    class LiveStreamUrlCreator : Parcelable.Creator<LiveStreamUrl> {
        override fun createFromParcel(parcel: Parcel): LiveStreamUrl? {
            // A zero int produces null instead of an instance, which is why this creator's return
            // type is nullable; newArray likewise returns an array of null slots.
            return if(parcel.readInt() != 0) {
                LiveStreamUrl()
            } else {
                null
            }
        }

        override fun newArray(size: Int): Array<LiveStreamUrl?> {
            return arrayOfNulls(size)
        }
    }

}
