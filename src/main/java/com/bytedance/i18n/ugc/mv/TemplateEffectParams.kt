/*
 * Holds a template's settings as Gson reads them from JSON: media URLs and names, the minimum and
 * maximum material counts, picture input size and fill mode, a cover time, topic JSON and the
 * algorithms it needs. It passes between components as a Parcel. The Parcel holds raw strings and
 * ints with no field tags, so writeToParcel and the creator must handle the same fields in the
 * same order.
 */
package com.bytedance.i18n.ugc.mv

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class TemplateEffectParams(
    @SerializedName("cover_url") val coverUrl: String,
    @SerializedName("max_material_count") val maxMaterialCount: Int,
    @SerializedName("min_material_count") val minMaterialCount: Int,
    @SerializedName("music_url") val musicUrl: String,
    @SerializedName("preview_video_url") val previewVideoUrl: String,
    @SerializedName("preview_video_name") val previewVideoName: String,
    @SerializedName("music_name") val musicName: String,
    @SerializedName("pic_fill_mode") val picFillMode: String,
    @SerializedName("pic_input_height") val picInputHeight: Int,
    @SerializedName("pic_input_width") val picInputWidth: Int,
    @SerializedName("cover_timestamp") val coverTimestamp: Int,
    @SerializedName("topic_info_json") val topicInfoJson: String?,
    @SerializedName("need_server_algorithm") val needServerAlgorithm: Boolean,
    @SerializedName("need_crop_first") val needCropFirst: Boolean,
    @SerializedName("algorithm_info") val algorithmInfo: List<AlgorithmMVInfo>?
) : Parcelable {
    class TemplateEffectParamsCreator : Parcelable.Creator<TemplateEffectParams> {
        override fun createFromParcel(parcel: Parcel): TemplateEffectParams {
            // Reads the fields in exactly the order writeToParcel wrote them. A null in any
            // non-null string field throws at its !!.
            return TemplateEffectParams(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    // The entry count comes directly after the presence marker.
                    val size = parcel.readInt()
                    ArrayList<AlgorithmMVInfo>(size).apply {
                        for (i in 0 until size) {
                            // Reads each entry inline with AlgorithmMVInfo's creator. This matches
                            // writeToParcel, which writes each entry's fields with no class name
                            // before them.
                            add(AlgorithmMVInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }
            )
        }

        override fun newArray(size: Int): Array<TemplateEffectParams?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverUrl)
        parcel.writeInt(maxMaterialCount)
        parcel.writeInt(minMaterialCount)
        parcel.writeString(musicUrl)
        parcel.writeString(previewVideoUrl)
        parcel.writeString(previewVideoName)
        parcel.writeString(musicName)
        parcel.writeString(picFillMode)
        parcel.writeInt(picInputHeight)
        parcel.writeInt(picInputWidth)
        parcel.writeInt(coverTimestamp)
        parcel.writeString(topicInfoJson)
        // Booleans are written as ints, 1 for true and 0 for false, and any nonzero value reads
        // back as true.
        parcel.writeInt(if (needServerAlgorithm) 1 else 0)
        parcel.writeInt(if (needCropFirst) 1 else 0)
        // A present list is written as the marker 1, then its size, then each entry's three
        // strings. For example, two entries give 1, 2 and then six strings.
        algorithmInfo?.let { info ->
            parcel.writeInt(1)
            parcel.writeInt(info.size)
            for (i in info) {
                i.writeToParcel(parcel, 0)
            }
        } ?: kotlin.run {
            // The marker 0 stands for a null list, so null reads back as null. An empty list
            // instead writes 1 and 0 and reads back as an empty list.
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateEffectParams> = TemplateEffectParamsCreator()
    }
}
