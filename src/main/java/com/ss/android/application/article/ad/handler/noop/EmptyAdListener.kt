/*
 * No-op AdEventLogger whose three logging callbacks ignore their arguments, for places that need a
 * logger but should record nothing.
 */
package com.ss.android.application.article.ad.handler.noop

import com.ss.android.application.article.ad.handler.AdEventLogger

class EmptyAdListener : AdEventLogger {
    override fun logEvent(adType: String) {
    }

    override fun logEventWithValue(state: String, msg: String) {
    }

    override fun logEventDetailed(succ: Boolean, adType: String, timeSpent: Long, code4Fail: Int) {
    }
}
