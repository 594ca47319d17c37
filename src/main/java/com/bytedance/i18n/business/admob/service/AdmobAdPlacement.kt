/*
 * Holds one placement entry as Gson parses it from settings: a type such as "category_0", the ad
 * unit id, and how many ads to keep queued. Equality and hashing cover all three fields.
 */
package com.bytedance.i18n.business.admob.service

import com.google.gson.annotations.SerializedName

class AdmobAdPlacement {

    @SerializedName("type")
    var type: String = ""

    @SerializedName("id")
    var id: String = ""

    /**
     * A count of 0 or less makes initSdk request nothing for this placement, because the range
     * 1..count is then empty.
     */
    @SerializedName("count")
    var count: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdmobAdPlacement) return false

        if (type != other.type) return false
        if (id != other.id) return false
        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type?.hashCode() ?: 0
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + count
        return result
    }

    override fun toString(): String {
        return "AdmobAdPlacement(type=$type, id=$id, count=$count)"
    }
}
