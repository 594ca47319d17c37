package com.ss.android.buzz.model

/**
 * What a tap on a query correction asks for: the keyword, the kind of tap (status) and the
 * correction's type.
 */
class CorrectionParams(val query: String?, val status: Int, val type: Int)
