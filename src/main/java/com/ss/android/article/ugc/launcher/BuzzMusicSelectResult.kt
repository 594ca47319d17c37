/*
 * Carries the picked music back through an activity result as a Parcelable: writeToParcel writes
 * the music, which may be null, and CREATOR reads it back into a new result.
 */
package com.ss.android.article.ugc.launcher

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.buzz.BuzzMusic

/**
 * The music picked in the music store, null when none was.
 */
class BuzzMusicSelectResult(val music: BuzzMusic? = null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(music, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BuzzMusicSelectResult> {
        /**
         * BuzzMusic's own class loader is passed because the framework's default loader cannot
         * find app classes while unparcelling.
         */
        override fun createFromParcel(parcel: Parcel) =
            BuzzMusicSelectResult(parcel.readParcelable(BuzzMusic::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<BuzzMusicSelectResult>(size)
    }
}
