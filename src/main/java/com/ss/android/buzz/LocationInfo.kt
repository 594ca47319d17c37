/*
 * A point of interest that Gson maps from poi_id, poi_name and coordinates; the @Transient fields
 * stay out of JSON and hold local context.
 */
package com.ss.android.buzz

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class LocationInfo(
    @SerializedName("poi_id")
    var poiId: String = "",
    @SerializedName("poi_name")
    var poiName: String = "",
    @SerializedName("latitude")
    var latitude: Float = 0f,
    @SerializedName("longitude")
    var longitude: Float = 0f,
    @Transient
    var imprId: String = "",
    @Transient
    var groupId: Long = 0L,
    @Transient
    var categoryId: String = "522",
    @Transient
    var articleClass: String = ""
) {
    /**
     * True only when both poiId and poiName are non-empty.
     */
    fun hasPoi() = !TextUtils.isEmpty(poiId) && !TextUtils.isEmpty(poiName)
}
