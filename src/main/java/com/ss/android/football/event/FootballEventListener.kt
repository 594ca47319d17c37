/*
 * Holds mutable state for a football view and makes it Parcelable so it can be passed inside a
 * Bundle or Intent. The state is two flags for whether the live and chat events were sent, a start
 * time, and empty, network-error and error counts for both live and chat. These counters match the
 * count fields of ContentShowErrorEvent.
 */
package com.ss.android.football.event

import android.os.Parcel
import android.os.Parcelable

class FootballEventListener(var isLiveEventSent: Boolean = false,
                            var isChatEventSent: Boolean = false,
                            var startTime: Long = 0,
                            var liveEmptyCount: Int = 0,
                            var liveNetworkErrorCount: Int = 0,
                            var liveErrorCount: Int = 0,
                            var chatEmptyCount: Int = 0,
                            var chatNetworkErrorCount: Int = 0,
                            var chatErrorCount: Int = 0) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly: two booleans as ints, startTime as
     * a long, then the six counts. A new field has to be appended in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(if (isLiveEventSent) 1 else 0)
        writeInt(if (isChatEventSent) 1 else 0)
        writeLong(this@FootballEventListener.startTime)
        writeInt(liveEmptyCount)
        writeInt(liveNetworkErrorCount)
        writeInt(liveErrorCount)
        writeInt(chatEmptyCount)
        writeInt(chatNetworkErrorCount)
        writeInt(chatErrorCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FootballEventListener> = object : Parcelable.Creator<FootballEventListener> {
            override fun createFromParcel(source: Parcel): FootballEventListener = with(source) {
                // Reads the values back in the order they were written; an int counts as true when
                // it is non-zero, so a true written as 1 reads back as true.
                FootballEventListener(readInt() != 0,
                        readInt() != 0,
                        readLong(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt())
            }

            override fun newArray(size: Int): Array<FootballEventListener?> {
                return arrayOfNulls(size)
            }
        }
    }

}
