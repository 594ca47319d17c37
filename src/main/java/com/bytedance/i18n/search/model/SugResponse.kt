package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

/**
 * 搜索建议结果
 */
class SugResponse(
    // 提示信息
    @SerializedName("message")
    var message: String = "",

    // 搜索id，唯一标识
    @SerializedName("sug_search_id")
    var sugSearchId: Long? = 0,

    // 相关建议结果
    @SerializedName("sugs")
    var sugs: List<SearchItem>? = null,

    @SerializedName("super_topic")
    var superTopic: SearchItem? = null,

    // 搜索透传的impr_id
    @SerializedName("impr_id")
    var imprId: Long? = 0L,

    // 保存异常信息
    val error: Exception? = null
) {
    /**
     * The request's outcome as the sug request event reports it: "success", or "fail" with an error.
     */
    fun toNetResult(): String = if (error == null) "success" else "fail"

    // The super-group picker's names for the suggestions, the error and the search id.
    val items: List<SearchItem>? get() = sugs
    val exception: Exception? get() = error
    val requestId: Long? get() = sugSearchId

    @SerializedName("cursor")
    var cursor: Long? = 0L
}
