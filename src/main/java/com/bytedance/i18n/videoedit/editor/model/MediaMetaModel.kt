/*
 * Gives a sealed media type for an edit, with a JSON type code, a JSON form and one or more file
 * paths. By default it has no trims and a duration of 0. Gson goes through MetaDataJsonAdapter for
 * this type. The companion helpers build image, recorded-video, single-video and template models
 * from a JsonObject. Each helper reads the keys for its kind and leaves others alone.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcelable
import com.google.gson.JsonObject
import com.google.gson.annotations.JsonAdapter
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.toJson

@JsonAdapter(MetaDataJsonAdapter::class)
sealed class MediaMetaModel : Parcelable {
    abstract fun getType(): Int
    abstract fun toJsonObject(): JsonObject
    abstract val path: String
    abstract val paths: List<String>

    open val trimInfos: List<TrimInfo>
        get() = emptyList()

    /**
     * Ignores the original flag and returns 0 unless a subclass overrides it.
     */
    open fun getDuration(original: Boolean): Long {
        return 0
    }

    companion object {
        fun parseSingleImage(json: JsonObject): SingleImageModel {
            // The "filepath" key is required, because a missing key returns null and asString then
            // throws.
            val filePath: String = json.get("filepath").asString
            return SingleImageModel(filePath)
        }

        fun parseRecordVideo(json: JsonObject): RecordVideoModel {
            // The record model is stored as a JSON string inside the JSON, so it is parsed a
            // second time.
            val recordModelJson: String = json.get("record_model").asString
            return GsonProvider.getDefaultGson().fromJson(recordModelJson, RecordVideoModel::class.java)
        }

        fun parseSingleVideo(json: JsonObject): SingleVideoModel {
            val filePath: String = json.get("filepath").asString
            // A missing duration becomes 0, and trim_info is optional. When trim_info is present,
            // both bounds are required, so {"trim_in":1000,"trim_out":5000} gives TrimInfo(1000,
            // 5000).
            val duration: Long = json.get("duration")?.asLong ?: 0L
            val trimInfo = json.get("trim_info")?.asJsonObject?.let {
                val trimIn: Long = it.get("trim_in").asLong
                val trimOut: Long = it.get("trim_out").asLong
                TrimInfo(trimIn, trimOut)
            }
            return SingleVideoModel(filePath, duration, trimInfo)
        }

        fun parseTemplate(json: JsonObject): TemplateModel {
            val templateModelJson: String = json.get("template_model").asString
            // Models that list image paths are read field by field instead of mapped directly.
            return if (templateModelJson.contains("image_paths")) {
                // The branch depends on a plain substring test of the raw text, so "image_paths"
                // appearing anywhere, even inside a value, selects it.
                parseTemplateWithImages(GsonProvider.getDefaultGson().fromJson(templateModelJson, JsonObject::class.java))
            } else {
                GsonProvider.getDefaultGson().fromJson(templateModelJson, TemplateModel::class.java)
            }
        }

        /**
         * Every image entry needs both an original and a cropped path, and the third field of each
         * resource is left null. The template path and effect parameters are required, while
         * is_algorithm_mv defaults to false. Music is turned back into JSON text and mapped into
         * BuzzMusic.
         */
        private fun parseTemplateWithImages(json: JsonObject): TemplateModel {
            val resources: MutableList<TemplateModel.TemplateResourceItem> = mutableListOf()
            json.get("image_paths").asJsonArray.forEach {
                val originalPath: String = it.asJsonObject.get("original_path").asString
                val croppedPath: String = it.asJsonObject.get("cropped_path").asString
                resources.add(TemplateModel.TemplateResourceItem(originalPath, croppedPath, null))
            }
            val folderPath: String = json.get("template_path").asString
            val effectParams: String = json.get("effect_params").asString
            val isAlgorithmMV: Boolean = json.get("is_algorithm_mv")?.asBoolean ?: false
            val music = GsonProvider.getDefaultGson().fromJson(json.get("music").toJson(), BuzzMusic::class.java)
            return TemplateModel(folderPath, resources, music, isAlgorithmMV, effectParams)
        }
    }
}
