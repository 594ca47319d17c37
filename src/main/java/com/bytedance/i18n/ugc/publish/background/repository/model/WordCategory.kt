/*
 * Models a background category parsed by Gson from the server JSON. Identity is defined by id,
 * name and type only, and type 1 marks the PromptWord tab that receives local images on the first
 * page.
 */
package com.bytedance.i18n.ugc.publish.background.repository.model

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.WordBackgroundImg
import com.ss.android.buzz.highlight.HighLight

/**
 * Word Category
 */
class WordCategory(
    // Unique id
    @SerializedName("category_id")
    val categoryID: Long,

    // Category name
    @SerializedName("name")
    var name: String,

    // Category type
    @SerializedName("type")
    val type: Int,

    // Category items
    @SerializedName("items")
    val items: MutableList<WordBackgroundImg>?,

    // Category label
    @SerializedName("highlight")
    val highlight: HighLight? = null
) {

    //Special type for PromptWord tab
    val isSpecialType: Boolean
        get() = type == 1

    /**
     * The hash combines only categoryID, name and type, which keeps it consistent with equals.
     * Items and highlight do not affect it, and because name is a var, renaming a category changes
     * its hash.
     */
    override fun hashCode(): Int {
        var result = categoryID.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is WordCategory) {
            return false
        }

        // Two categories with the same id, name and type are equal even when their items or
        // highlight differ.
        if (categoryID != other.categoryID) {
            return false
        }

        if (name != other.name) {
            return false
        }

        if (type != other.type) {
            return false
        }
        return true
    }

    companion object {
        /**
         * Sent as the position query parameter when loadBackgroundCategories requests the first
         * page.
         */
        const val POSITION_COVER = 2
    }
}
