/*
 * Carries an optional music track, the applied effects and an editor state id through a Parcel.
 * writeToParcel writes the music, the effect count, each effect and finally the Long, and
 * VideoResultCreator reads them back in the same order. Music may be null on both sides. A null
 * effect read back throws instead.
 */
package com.bytedance.i18n.ugc.viewfinder

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzMusic

data class VideoViewFinderResult(
    val music: BuzzMusic?,
    val effects: List<UgcVEEffect>,
    val veStateId: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        // Music may be null here; writeParcelable then writes a null marker and readParcelable
        // returns null for it.
        parcel.writeParcelable(this@VideoViewFinderResult.music, flag)
        with(parcel) {
            writeInt(this@VideoViewFinderResult.effects.size)
            this@VideoViewFinderResult.effects.forEach {
                parcel.writeParcelable(it, flag)
            }
            // The id comes after the effects, so the reader must take all len effects before
            // readLong, or it would read effect bytes as the id.
            writeLong(this@VideoViewFinderResult.veStateId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoViewFinderResult> = VideoResultCreator()
    }

    class VideoResultCreator : Parcelable.Creator<VideoViewFinderResult> {
        override fun createFromParcel(parcel: Parcel): VideoViewFinderResult {
            val music = parcel.readParcelable<BuzzMusic>(VideoViewFinderResult::class.java.classLoader)
            val vesList = let {
                val len = parcel.readInt()
                ArrayList<UgcVEEffect>(len).apply {
                    repeat(len) {
                        val effect = parcel.readParcelable<UgcVEEffect>(
                            VideoViewFinderResult::class.java.classLoader
                        )
                        // The list holds only non-null effects, so a null read back here throws.
                        add(effect!!)
                    }
                }
            }

            // This must be the last read, matching the order used in writeToParcel.
            val veStateId = parcel.readLong()
            return VideoViewFinderResult(music, vesList, veStateId)
        }

        override fun newArray(size: Int): Array<VideoViewFinderResult?> = arrayOfNulls(size)
    }
}
