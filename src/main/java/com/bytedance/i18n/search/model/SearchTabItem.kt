/*
 * Pairs a tab's displayed fragment, which can be swapped, with its title and id.
 */
package com.bytedance.i18n.search.model

import androidx.fragment.app.Fragment

data class SearchTabItem(
    var fragment: Fragment, // 显示的主fragment
    val title: String,
    val id: Int
)
