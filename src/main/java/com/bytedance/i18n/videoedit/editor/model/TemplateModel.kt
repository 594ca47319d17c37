/*
 * Holds a video template with its path, resource items, music, an algorithm flag and effect
 * parameters, and converts it to JSON and to a Parcel. writeToParcel and the CREATOR objects must
 * handle fields in the same order. Each nested type is written inline inside its parent, with no
 * type header. paths lists each item's cropped path, while path has no file behind it.
 */
package com.bytedance.i18n.videoedit.editor.model

import android.os.Parcel
import android.os.Parcelable
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzMusic
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.DimensionUtils

data class TemplateModel(
    @SerializedName("template_path") val templatePath: String,
    @SerializedName("resource_items") val resourceItems: List<TemplateResourceItem>,
    @SerializedName("music") val music: BuzzMusic,
    @SerializedName("is_algorithm_mv") val isAlgorithmMV: Boolean,
    @SerializedName("effect_params") val effectParams: String
) : MediaMetaModel(), Parcelable {

    /**
     * This value is also what toJsonObject writes under "media_type".
     */
    override fun getType(): Int = 3

    /**
     * Throws IllegalAccessException when the ApplicationProvider service reports a debug
     * environment, and returns an empty string otherwise.
     */
    override val path: String get() {
        with(ServiceFactory.get(ApplicationProvider::class.java)) {
            if (isDebugEnv()) {
                throw IllegalAccessException("Template Model doesn't have meta file")
            } else return ""
        }
    }

    /**
     * Builds an object with "media_type" holding getType() and "template_model" holding the whole
     * model as a JSON tree. this@TemplateModel is needed because inside apply, this is the
     * JsonObject.
     */
    override fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("media_type", getType())
        add("template_model", DimensionUtils.toJsonTree(this@TemplateModel))
    }

    override val paths: List<String> get() {
        // Gives one entry per item, in list order. An item built without a cropped path reports
        // its originalPath here.
        return resourceItems.map(TemplateResourceItem::croppedPath)
    }

    // Each resource item contributes its own list of algorithm names; the lists are joined with ","
    fun joinAlgorithmNames(): String {
        // Items with a null algorithmResult add nothing. For example, items with names [a, b],
        // null and [c] give "a,b,c", and items with no names give an empty string.
        return resourceItems.flatMap { item -> item.algorithmResult?.map { it.algorithmName } ?: emptyList() }.joinToString(separator = ",")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templatePath)
        // The count goes first so createFromParcel knows how many items to read back.
        parcel.writeInt(resourceItems.size)
        resourceItems.forEach {
            it.writeToParcel(parcel, 0)
        }
        // writeParcelable stores the class name ahead of the data, which is why the reader passes
        // a class loader.
        parcel.writeParcelable(music, flags)
        // Written as 1 for true and 0 for false; the reader treats any non-zero value as true.
        parcel.writeInt(if (isAlgorithmMV) 1 else 0)
        parcel.writeString(effectParams)
    }


    /**
     * Naming the companion CREATOR gives the outer class the static CREATOR field that Parcelable
     * needs. Each call here builds a fresh TemplateModelCreator and delegates to it.
     */
    companion object CREATOR : Parcelable.Creator<TemplateModel> {
        class TemplateModelCreator : Parcelable.Creator<TemplateModel> {
            override fun createFromParcel(parcel: Parcel): TemplateModel {
                // Named arguments are evaluated in the order written, which matches writeToParcel.
                // Each !! throws if that value was written as null.
                return TemplateModel(
                    templatePath = parcel.readString()!!,
                    resourceItems = MutableList(parcel.readInt()) {
                        TemplateResourceItem.createFromParcel(parcel)
                    },
                    music = parcel.readParcelable(TemplateModel::class.java.classLoader)!!,
                    isAlgorithmMV = parcel.readInt() != 0,
                    effectParams = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<TemplateModel?> {
                return arrayOfNulls(size)
            }
        }

        override fun createFromParcel(parcel: Parcel): TemplateModel {
            return TemplateModelCreator().createFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<TemplateModel?> {
            return TemplateModelCreator().newArray(size)
        }
    }


    /**
     * croppedPath falls back to originalPath when the constructor is called without it.
     */
    data class TemplateResourceItem(
        @SerializedName("original_path") val originalPath: String,
        @SerializedName("cropped_path") val croppedPath: String = originalPath,
        @SerializedName("algorithm_result") val algorithmResult: List<AlgorithmMVResult>? = null
    ): Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(originalPath)
            dest.writeString(croppedPath)
            // A leading 1 or 0 keeps null distinct from an empty list: null writes only 0, while
            // an empty list writes 1 and then 0.
            if (algorithmResult != null) {
                dest.writeInt(1)
                dest.writeInt(algorithmResult.size)
                algorithmResult.forEach {
                    it.writeToParcel(dest, 0)
                }
            } else dest.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<TemplateResourceItem> {
            class TemplateResourceItemCreator : Parcelable.Creator<TemplateResourceItem> {
                override fun createFromParcel(parcel: Parcel): TemplateResourceItem {
                    val originalPath = parcel.readString()!!
                    val croppedPath = parcel.readString()!!
                    // The count is read only when the presence flag is non-zero.
                    val algorithmResult = if (parcel.readInt() != 0) {
                        MutableList(parcel.readInt()) {
                            AlgorithmMVResult.createFromParcel(parcel)
                        }
                    } else null
                    return TemplateResourceItem(
                        originalPath = originalPath,
                        croppedPath = croppedPath,
                        algorithmResult = algorithmResult,
                    )
                }

                override fun newArray(size: Int): Array<TemplateResourceItem?> {
                    return arrayOfNulls(size)
                }
            }

            override fun createFromParcel(parcel: Parcel): TemplateResourceItem {
                return TemplateResourceItemCreator().createFromParcel(parcel)
            }

            override fun newArray(size: Int): Array<TemplateResourceItem?> {
                return TemplateResourceItemCreator().newArray(size)
            }
        }
    }


    data class AlgorithmMVResult(
        @SerializedName("preview_file_path") val previewFilePath: String,
        @SerializedName("algorithm_name") val algorithmName: String,
        @SerializedName("algorithm_in_type") val algorithmInType: AlgorithmMVInType,
        @SerializedName("result_path") val resultPath: String
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(previewFilePath)
            dest.writeString(algorithmName)
            // Storing the constant name means that renaming an enum constant breaks reading
            // parcels written earlier.
            dest.writeString(algorithmInType.name)
            dest.writeString(resultPath)
        }

        companion object CREATOR : Parcelable.Creator<AlgorithmMVResult> {
            class AlgorithmMVResultCreator : Parcelable.Creator<AlgorithmMVResult> {
                override fun createFromParcel(parcel: Parcel): AlgorithmMVResult {
                    return AlgorithmMVResult(
                        previewFilePath = parcel.readString()!!,
                        algorithmName = parcel.readString()!!,
                        algorithmInType = AlgorithmMVInType.valueOf(parcel.readString()!!),
                        resultPath = parcel.readString()!!,
                    )
                }

                override fun newArray(size: Int): Array<AlgorithmMVResult?> {
                    return arrayOfNulls(size)
                }
            }

            override fun createFromParcel(parcel: Parcel): AlgorithmMVResult {
                return AlgorithmMVResultCreator().createFromParcel(parcel)
            }

            override fun newArray(size: Int): Array<AlgorithmMVResult?> {
                return AlgorithmMVResultCreator().newArray(size)
            }
        }
    }
}
