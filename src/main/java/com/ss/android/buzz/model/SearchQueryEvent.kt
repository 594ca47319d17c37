package com.ss.android.buzz.model

/**
 * A suggestion query for the text typed so far.
 */
class SearchQueryEvent(val text: String) : BuzzPageEvent() {
    val keyword: String get() = text
}
