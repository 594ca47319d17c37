/*
 * Immutable bundle of keyword, enter type and action source for entering search.
 */
package com.bytedance.i18n.search.model

class SearchEnterParams(
    val keyword: String,
    val enterType: String,
    val searchSource: SearchActionSource
)
