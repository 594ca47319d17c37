package com.ss.android.buzz.model

/**
 * A search for a keyword, with how it was entered (e.g. "trend").
 */
class KeywordSearchRequest(val keyword: String, val enterType: String) : BuzzPageEvent()
