/*
 * Holds the fields that describe one user-suggestion search request.
 */
package com.bytedance.i18n.search.ugc.user.model

class SearchParams(
    val word: String,
    val searchTab: String,
    val sugSearchId: String,
    val sugSearchFrom: String,
    val ugcTraceId: String
)
