/*
 * Describes one video clip by its file path, full length and optional trim range, and presents it
 * through the MediaMetaModel properties as one-element lists. It is written out in two forms: a
 * JSON object tagged with media type 1, and a Parcel that the nested creator reads back field by
 * field in the same order.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class SingleVideoModel(
    @SerializedName("filepath")
    val filePath: String,
    @SerializedName("duration")
    val duration: Long = 0L,
    @SerializedName("trim_info")
    val trimInfo: TrimInfo? = null
) : MediaMetaModel(), Parcelable {
    override val path get() = filePath

    override val paths get() = listOf(filePath)

    /**
     * With no trim set this is an empty list, never a list holding null.
     */
    override val trimInfos get() = trimInfo?.run {
        listOf(trimInfo)
     } ?: emptyList()

    override fun toJsonObject() = JsonObject().apply {
        addProperty("media_type", getType())
        addProperty("filepath", filePath)
        addProperty("duration", duration)
        // The trim_info object is added only when a trim exists; trimIn 1000 and trimOut 4000 give
        // {"trim_in":1000,"trim_out":4000}.
        trimInfo?.run {
            add(
                "trim_info",
                JsonObject().apply {
                    addProperty("trim_in", trimInfo.trimIn)
                    addProperty("trim_out", trimInfo.trimOut)
                }
            )
        }
    }

    /**
     * A trimmed request with trimIn 1000 and trimOut 4000 returns 3000; without a trim, or when
     * untrimmed is asked for, the stored duration is returned.
     */
    override fun getDuration(trimed: Boolean) = if (trimed) {
        trimInfo?.run { trimOut - trimIn } ?: duration
    } else {
        duration
    }

    override fun getType(): Int = 1

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(filePath)
        writeLong(duration)
        // The 1 or 0 flag tells createFromParcel whether TrimInfo bytes follow, so these writes
        // must keep the reader's order.
        if (trimInfo != null) {
            writeInt(1)
            trimInfo.writeToParcel(parcel, 0)
        } else {
            writeInt(0)
        }
    }

    // 简单定义一个parcelcreator
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleVideoModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SingleVideoModel> {
        /**
         * Fields are read in writeToParcel's order; a null path string makes the !! throw.
         */
        override fun createFromParcel(source: Parcel) = SingleVideoModel(
            source.readString()!!,
            source.readLong(),
            source.readInt().run {
                if (this != 0) {
                    TrimInfo.CREATOR.createFromParcel(source)
                } else {
                    null
                }
            }
        )

        override fun newArray(size: Int): Array<SingleVideoModel?> = arrayOfNulls(size)
    }
}
