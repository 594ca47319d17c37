/*
 * Holds back page, back flag and keyword; toString shows only the page.
 */
package com.bytedance.i18n.search.model

class SearchPageState(
    val backPage: BackPage,
    val fromBack: Boolean = false,
    val keyword: String = ""
) {

    override fun toString(): String {
        return "page = $backPage"
    }
}
