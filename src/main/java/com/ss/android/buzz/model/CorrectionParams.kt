package com.ss.android.buzz.model

/**
 * What a tap on a query correction asks for: the keyword, the kind of tap (status) and the
 * correction's type.
 */
class CorrectionParams(correctionQuery: String?, correctionType: Int, queryId: Int) {
    val query: String? = correctionQuery
    val status: Int = correctionType
    val type: Int = queryId

    /** The keyword, as the result tabs read it. */
    val text: String?
        get() = query
}
