/*
 * Models recorded media as a list of RecordSegment clips, optional concatenated video and audio
 * files, and one optional TrimInfo, and reports itself as media type 2. Reading path asks the
 * VideoMediaProcessor service to join the segments only when needed. It caches the resulting video
 * and audio paths in the mutable concat fields, so later reads of path and paths, and parceling,
 * see them. JSON output nests the whole model as a string under record_model. Parcel output writes
 * the segments behind a count and the trim info behind a presence flag.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.videoedit.media.VideoMediaProcessor
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.DimensionUtils

/**
 * 包含一组视频的片段（录像素材）以及其经过速度调整后的对应视频
 */
data class RecordVideoModel(
    @SerializedName("segment_list") val segmentList: List<RecordSegment>,
    @SerializedName("use_music") val useMusic: Boolean = false,
    @SerializedName("concat_video") var concatVideo: String? = null,
    @SerializedName("concat_audio") var concatAudio: String? = null,
    @SerializedName("trim_info") val trimInfo: TrimInfo? = null
) : MediaMetaModel(), Parcelable {
    override val trimInfos: List<TrimInfo>
        get() = when (trimInfo) {
            null -> emptyList()
            else -> listOf(trimInfo)
        }

    override fun toJsonObject(): JsonObject {
        return JsonObject().also {
            it.addProperty("media_type", getType())
            it.addProperty("record_model", DimensionUtils.toJson(this))
        }
    }

    override val paths: List<String>
        get() {
            // Once concatVideo is set, only that one file is returned; before that, the list holds
            // every segment video path that is not null.
            return concatVideo?.let { listOf(it) }
                ?: segmentList.mapNotNull { it.videoPath }
        }

    override val path: String
        get() {
            if (concatVideo == null) {
                ServiceFactory[VideoMediaProcessor::class.java].concatVideos(this)?.also {
                    concatVideo = it.video
                    concatAudio = it.audio
                }
            }
            // If concatenation failed, debug builds stop with an IllegalStateException, while
            // other builds return an empty path.
            if (concatVideo == null) {
                check(!ServiceFactory[ApplicationProvider::class.java].isDebugMode()) { "concat failed" }
            }
            return concatVideo ?: ""
        }

    override fun getDuration(trimed: Boolean): Long {
        if (trimed) {
            trimInfo?.let {
                return it.trimOut - it.trimIn
            }
        }
        // The untrimmed length sums segment durations after dividing each by 1000; for example,
        // 1_500_000 and 2_500_000 give 1500F plus 2500F, so 4000. An empty segmentList makes
        // reduce throw.
        return segmentList.map { it.videoDurationMicro / 1000F }.reduce { acc, fl -> acc + fl }.toLong()
    }

    override fun getType(): Int = 2

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(segmentList.size)
        segmentList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(if (useMusic) 1 else 0)
        parcel.writeString(concatVideo)
        parcel.writeString(concatAudio)
        // Writes 1 followed by the TrimInfo, or only 0, and createFromParcel reads this flag to
        // decide whether to parse a TrimInfo.
        trimInfo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<RecordVideoModel> {
        override fun createFromParcel(parcel: Parcel): RecordVideoModel {
            val segmentListSize = parcel.readInt()
            val segmentList = mutableListOf<RecordSegment>()
            for (i in 0 until segmentListSize) {
                segmentList.add(RecordSegment.CREATOR.createFromParcel(parcel))
            }
            return RecordVideoModel(
                segmentList,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) TrimInfo.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<RecordVideoModel?> {
            return arrayOfNulls(size)
        }
    }
}
