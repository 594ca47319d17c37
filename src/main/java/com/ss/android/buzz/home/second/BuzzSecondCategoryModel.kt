/*
 * Holds one second-level category, with Gson mapping each JSON key to a mutable property. Position
 * is 0 when the constructor is called without it, and the class is Java-serializable.
 */
package com.ss.android.buzz.home.second

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BuzzSecondCategoryModel(
    @SerializedName("categoryId")
    var categoryId: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("english_name")
    var englishName: String?,
    @SerializedName("parentCategoryId")
    var parentCategoryId: String,
    @SerializedName("locale")
    var locale: String,
    @SerializedName("position")
    var position: Int = 0
    ) : Serializable
