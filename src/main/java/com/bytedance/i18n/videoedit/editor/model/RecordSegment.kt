/*
 * Describes one recorded clip by its video and audio file paths, their durations in microseconds,
 * a speed factor, two pairs of trim bounds and an enable flag. Gson maps each field by its
 * snake_case key. The Parcelable side writes and reads all ten fields in one fixed order, so any
 * field added or moved must change writeToParcel and createFromParcel together.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 *  一段素材及其经过速度调整或拼接剪辑后的对应视频
 */
data class RecordSegment(
    @SerializedName("video") val videoPath: String? = null,
    @SerializedName("audio") val audioPath: String? = null,
    /**
     * 微秒
     */
    @SerializedName("video_duration") val videoDurationMicro: Long = 0,
    /**
     * 微秒
     */
    @SerializedName("audio_duration") val audioDurationMicro: Long = 0,
    @SerializedName("speed") val speed: Float = 0F,
    @SerializedName("trim_in") val trimIn: Long = 0,
    @SerializedName("trim_out") val trimOut: Long = 0,
    @SerializedName("enable") val enable: Boolean = false,
    @SerializedName("cut_trim_in") val cutTrimIn: Long = 0,
    @SerializedName("cut_trim_out") val cutTrimOut: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoPath)
        parcel.writeString(audioPath)
        parcel.writeLong(videoDurationMicro)
        parcel.writeLong(audioDurationMicro)
        parcel.writeFloat(speed)
        parcel.writeLong(trimIn)
        parcel.writeLong(trimOut)
        // The enable flag travels as an int, 1 or 0, and createFromParcel reads back any nonzero
        // value as true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeLong(cutTrimIn)
        parcel.writeLong(cutTrimOut)
    }

    companion object CREATOR : Parcelable.Creator<RecordSegment> {
        /**
         * The arguments follow constructor order, so the reads must match writeToParcel exactly,
         * and either of the two strings can come back null.
         */
        override fun createFromParcel(parcel: Parcel): RecordSegment {
            return RecordSegment(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<RecordSegment?> {
            return arrayOfNulls(size)
        }
    }
}
