package com.ss.android.buzz.subscribelist.presenter

import com.ss.android.framework.statistic.EventParamHelper

/**
 * What the subscribe list's rows read from their list: whose list it is, and loadData, which
 * loads the next page (or the first again after an error).
 */
interface SubscribePresenter {
    val eventParamHelper: EventParamHelper
    val isFollowerList: Boolean?
    val subscribeCount: Int?
    val userId: Long?
    val userName: String?

    fun loadData()
}
