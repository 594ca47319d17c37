package com.ss.android.buzz.model

/**
 * What every search answer page carries besides its items: paging, the server's message and
 * ids, the result tabs, and the error when the request failed.
 */
open class BaseResponse {
    var hasMore: Boolean? = null
    var offset: Int? = null
    var message: String? = null
    var emptyText: String? = null
    var recImprId: Long? = null
    var queryId: Long? = null
    var searchId: Long? = null
    var redirectForumId: Long? = null
    var searchTabList: List<BuzzSearchTab>? = null
    var error: Exception? = null
}
