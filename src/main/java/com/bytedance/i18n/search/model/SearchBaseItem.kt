/*
 * Abstract Gson-mapped base holding search id, impression id and type, each defaulting to zero.
 */
package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

abstract class SearchBaseItem {
    @SerializedName("search_id")
    var searchId = 0L

    @SerializedName("impr_id")
    var imprId = 0L

    @SerializedName("type")
    var type = 0

    companion object
}
