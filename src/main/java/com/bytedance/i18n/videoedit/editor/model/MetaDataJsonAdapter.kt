/*
 * Converts MediaMetaModel values to and from Gson trees. Serialization hands off to the model's
 * own toJsonObject. Deserialization reads the integer under media_type and uses it to pick one of
 * four MediaMetaModel parse functions. Both directions throw IllegalArgumentException instead of
 * returning null when the source or input is null, the type code is unknown, or a parser returns
 * null.
 */
package com.bytedance.i18n.videoedit.editor.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class MetaDataJsonAdapter : JsonDeserializer<MediaMetaModel>, JsonSerializer<MediaMetaModel> {
    override fun serialize(src: MediaMetaModel?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        src?.toJsonObject() ?: throw IllegalArgumentException("src is null")

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MediaMetaModel {
        json?.asJsonObject?.let {
            val classType = it[MEDIA_TYPE].asInt
            // These codes match getType in the subclasses shown here, with 2 for RecordVideoModel
            // and 4 for SingleImageModel; for example, an object with media_type 4 and a filepath
            // goes to parseSingleImage.
            val result = when (classType) {
                4 -> MediaMetaModel.parseSingleImage(it)
                2 -> MediaMetaModel.parseRecordVideo(it)
                3 -> MediaMetaModel.parseTemplate(it)
                1 -> MediaMetaModel.parseSingleVideo(it)
                else -> throw IllegalArgumentException("wrong type")
            }
            if (result != null) {
                return result
            }
        }
        throw IllegalArgumentException()
    }

    companion object {
        const val MEDIA_TYPE = "media_type"
    }
}
