package com.ss.android.buzz.model

/**
 * What is typed in the search bar; an empty keyword is the page before a search.
 */
class SearchSuggestion(val keyword: String)
