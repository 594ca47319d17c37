package com.ss.android.buzz.model

/**
 * A suggestion query on the main search: the text typed so far and the search type it is for.
 */
class SearchPageEvent(val keyword: String, val searchType: String) : BuzzPageEvent()
