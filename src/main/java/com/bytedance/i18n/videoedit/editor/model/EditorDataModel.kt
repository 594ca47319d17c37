/*
 * Holds the state of one video edit: its media, canvas, filter, stickers, cover, text, watermark,
 * keyed volumes, music and a transcode cache path. Gson maps it to JSON through the serialized
 * names, and it also travels through Android Parcels. writeToParcel and the Parcel constructor
 * must mirror each other field for field. Each nullable nested model is preceded by an int flag of
 * 0 or 1, and the sticker list and volume map by their sizes. The two edit checks read these
 * fields to report whether anything was changed.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic

data class EditorDataModel constructor(
    @SerializedName("video_meta_model") var mediaMetaModel: MediaMetaModel,
    @SerializedName("canvas_info") var canvasInfo: CanvasInfo? = null,
    @SerializedName("filter_model") var filterModel: FilterModel? = null,
    @SerializedName("sticker_model") var stickerModels: List<StickerModel> = ArrayList(),
    @SerializedName("cover_info") var coverInfo: CoverInfo? = null,
    @SerializedName("diy_watermark") var waterMarkEditInfo: String? = null,
    @SerializedName("edit_text_info") var textEditInfo: String? = null,
    @SerializedName("text_sticker") var textSticker: TextSticker? = null,
    @SerializedName("volumes") var volumes: Map<Int, Float> = LinkedHashMap(),
    @SerializedName("music") var music: BuzzMusic? = null,
    @SerializedName("transcode_cache_file_path") var transcodeCacheFilePath: String? = null) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later field. A null media model fails the !! assertion. For example, a canvas
     * flag of 0 skips that read and leaves canvasInfo null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<MediaMetaModel>(EditorDataModel::class.java.classLoader)!!,
        parcel.readInt().takeIf { it != 0 }?.let { _ -> parcel.readParcelable<CanvasInfo>(CanvasInfo::class.java.classLoader) },
        parcel.readInt().takeIf { it != 0 }?.let { _ -> FilterModel.createFromParcel(parcel) },
        ArrayList<StickerModel>().apply {
            // The count written by writeToParcel bounds the loop, so a count of zero yields an
            // empty list.
            repeat(parcel.readInt()) {
                add(StickerModel.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let { _ -> parcel.readParcelable<CoverInfo>(CoverInfo::class.java.classLoader) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { _ -> TextSticker.createFromParcel(parcel) },
        LinkedHashMap<Int, Float>().apply {
            // Each entry is an int key followed by a float value, and LinkedHashMap keeps them in
            // the order they were written.
            repeat(parcel.readInt()) {
                put(parcel.readInt(), parcel.readFloat())
            }
        },
        parcel.readParcelable<BuzzMusic>(
            EditorDataModel::class.java.classLoader),
        parcel.readString()) {
    }

    // A filter only counts as an edit when it is set and its left effect reports false.
    fun hasEditData(): Boolean {
        // Volumes, the cover, trims and the transcode path never make this true.
        return (canvasInfo != null
            || (filterModel?.leftEffect?.isVideoEdit() == false)
            || music != null
            || stickerModels.isNotEmpty()
            || textEditInfo != null
            || textSticker != null
            || waterMarkEditInfo != null
            )
    }

    // Like hasEditData, but also counts trims, a chosen cover and template or recorded media.
    fun hasCustomEdits(): Boolean {
        // A cover counts only when its choose mode equals 1, and a null cover gives false.
        return (canvasInfo != null
            || mediaMetaModel.trimInfos.isNotEmpty()
            || (filterModel?.leftEffect?.isVideoEdit() == false)
            || music != null
            || coverInfo?.coverChooseMode == 1
            || stickerModels.isNotEmpty()
            || textEditInfo != null
            || textSticker != null
            || waterMarkEditInfo != null
            || mediaMetaModel is TemplateModel
            || mediaMetaModel is RecordVideoModel)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(mediaMetaModel, flags)
        // The flag tells the reader whether a nested object follows, since a null field writes
        // nothing after it.
        parcel.writeInt(if (canvasInfo == null) 0 else 1)
        canvasInfo?.let { parcel.writeParcelable(it, 0) }
        parcel.writeInt(if (filterModel == null) 0 else 1)
        filterModel?.writeToParcel(parcel, 0)
        parcel.writeInt(stickerModels.size)
        stickerModels.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(if (coverInfo == null) 0 else 1)
        coverInfo?.let { parcel.writeParcelable(it, 0) }
        parcel.writeString(waterMarkEditInfo)
        parcel.writeString(textEditInfo)
        parcel.writeInt(if (textSticker == null) 0 else 1)
        textSticker?.writeToParcel(parcel, 0)
        // The size is written first so the reader knows how many key and value pairs to read.
        parcel.writeInt(volumes.size)
        volumes.forEach {
            parcel.writeInt(it.key)
            parcel.writeFloat(it.value)
        }
        // Music has no flag because writeParcelable records a null itself, which readParcelable
        // then returns as null.
        parcel.writeParcelable(music, flags)
        parcel.writeString(transcodeCacheFilePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the companion named CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<EditorDataModel> {
        override fun createFromParcel(parcel: Parcel): EditorDataModel {
            return EditorDataModel(parcel)
        }

        override fun newArray(size: Int): Array<EditorDataModel?> {
            return arrayOfNulls(size)
        }
    }

}
