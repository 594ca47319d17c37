package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BuzzUser

/**
 * 搜索建议的用户模型
 */
class SearchSugData(@SerializedName("data") var data: BuzzUser? = null) : SearchItem()
