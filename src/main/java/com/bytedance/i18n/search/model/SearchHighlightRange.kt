package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName

// 高亮区间
class SearchHighlightRange(
    // 高亮起始位置
    @SerializedName("start_pos")
    var start: Int? = 0,

    // 高亮结束位置
    @SerializedName("end_pos")
    var end: Int? = 0
)
