package com.ss.android.buzz.model

/**
 * A search for a keyword, with how it was entered (e.g. "trend").
 */
open class KeywordSearchRequest(val keyword: String, val enterType: String) : BuzzPageEvent()

/** The keyword search under the name the result tabs read it by. */
typealias SearchRequest = KeywordSearchRequest

/**
 * A search for a correction of the searched keyword, at its correction level.
 */
class CorrectionRequest(keyword: String, enterType: String, val level: Int) : KeywordSearchRequest(keyword, enterType)
