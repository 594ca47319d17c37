/*
 * Gson-mapped titled group of search bar words; the word list may be null.
 */
package com.bytedance.i18n.search.model

import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.search.entity.BuzzSearchBarWord

class SearchBarWordGroup(
    @SerializedName("title") var title: String,
    @SerializedName("list") var list: List<BuzzSearchBarWord>?
) : SearchPlaceholder()
