/*
 * Holds the effect, size, position, scale, rotation, alpha and layer of one sticker. Ids and layer
 * weights come from counters in the companion object that every instance shares. Equality and
 * hashing look only at the id. writeToParcel and CREATOR must list the fields in the same order.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable

import com.bytedance.i18n.videoedit.effect.model.EffectModel
import com.google.gson.annotations.SerializedName

/**
 * The ++STICKER_ID and ++MAX_LAYER defaults run only when those arguments are left out. CREATOR
 * passes both explicitly, so restoring a sticker from a Parcel does not advance either counter.
 */
data class StickerModel(
    @SerializedName("sticker_id")
    val id: Int = ++STICKER_ID,
    @SerializedName("index")
    var index: Int = -1,
    @SerializedName("effect_model")
    val effectModel: EffectModel,
    @SerializedName("width")
    var width: Float = 0f,
    @SerializedName("height")
    var height: Float = 0f,
    @SerializedName("offset_x")
    var offsetX: Float = DEFAULT_OFFSET_X,
    @SerializedName("offset_y")
    var offsetY: Float = DEFAULT_OFFSET_Y,
    @SerializedName("layer_weight")
    var layerWeight: Int = ++MAX_LAYER,
    @SerializedName("scale")
    var scale: Float = 1f,
    @SerializedName("rotation")
    var rotation: Float = 0f,
    @SerializedName("alpha")
    var alpha: Float = 1f,
    @SerializedName("info_params")
    var infoParams: MutableList<String>? = null
) : Parcelable {
    /**
     * Puts this sticker above every weight handed out so far: if MAX_LAYER is 3, it becomes 4 and
     * layerWeight is set to 4.
     */
    fun assignNextLayer() {
        ++MAX_LAYER
        layerWeight = MAX_LAYER
    }

    /**
     * Two stickers with the same id are equal even if their position or effect differ, which
     * matches hashCode returning the id.
     */
    override fun equals(other: Any?) = other is StickerModel && other.id == id

    override fun hashCode() = id

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeInt(index)
        effectModel.writeToParcel(parcel, 0)
        writeFloat(width)
        writeFloat(height)
        writeFloat(offsetX)
        writeFloat(offsetY)
        writeInt(layerWeight)
        writeFloat(scale)
        writeFloat(rotation)
        writeFloat(alpha)
        writeStringList(infoParams)
    }

    companion object {
        const val DEFAULT_OFFSET_X = 0.5f
        const val DEFAULT_OFFSET_Y = 0.5f

        /**
         * Both counters start at 0, so the first sticker built with defaults gets id 1 and layer
         * weight 1.
         */
        @Volatile
        var MAX_LAYER: Int = 0

        @Volatile
        var STICKER_ID: Int = 0

        @JvmField
        val CREATOR: Parcelable.Creator<StickerModel> = object : Parcelable.Creator<StickerModel> {
            // Reads fields in writeToParcel's order. A null infoParams written by writeStringList
            // comes back as null from createStringArrayList.
            override fun createFromParcel(source: Parcel): StickerModel =
                StickerModel(
                    source.readInt(),
                    source.readInt(),
                    EffectModel.CREATOR.createFromParcel(source),
                    source.readFloat(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readInt(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readFloat(),
                    source.createStringArrayList()
                )

            override fun newArray(size: Int): Array<StickerModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
