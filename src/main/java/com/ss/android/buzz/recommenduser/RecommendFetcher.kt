package com.ss.android.buzz.recommenduser

import com.ss.android.framework.statistic.EventParamHelper

/**
 * Fetches the users to recommend for the event params of the item that asked (its media_id,
 * source_type...); null when nothing could be fetched.
 */
abstract class RecommendFetcher<T> {
    abstract suspend fun fetchUsers(helper: EventParamHelper): MutableList<T>?
}
