/*
 * Turns a BuzzEvents.LoginResult into a GsmaLoginEvent and hands it to EventDispatcher.
 * reportLoginResult copies the result's fields onto a new event and sends it in the same call, so
 * callers need no setup first.
 */
package com.ss.android.buzz.login

import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

object LoginEventReporter {
    @JvmStatic
    fun reportLoginResult(loginResult: BuzzEvents.LoginResult) {
        // Each event field is filled from the matching part of the result, except mLoginType,
        // which ignores the input and is always "phone".
        val gsmaEvent = GsmaLoginEvent().apply {
            mLoginFrom = loginResult.loginFrom
            mLoginType = "phone"
            mGroupId = loginResult.groupId
            mItemId = loginResult.itemId
            mCategoryName = loginResult.categoryName
            mArticleClass = loginResult.articleClass
            mArticleSubClass = loginResult.articleSubClass
            mEventTrace = loginResult.eventTrace
            mLoginResult = loginResult.loginResult
            mStep = loginResult.step
            mErrorString = loginResult.errorString
            mErrorCode = loginResult.errorCode
            mTokenDuration = loginResult.tokenDuration
            mOperator = loginResult.operator
            mApiDuration = loginResult.apiDuration
            mGSMADuration = loginResult.gsmaDuration
            mGSMALoginFailed = loginResult.isGsmaLoginFailed
            mSubType = loginResult.subType
            mCity = loginResult.city
            mLongitude = loginResult.longitude
            mLatitude = loginResult.latitude
        }
        EventDispatcher.sendEvent(gsmaEvent)
    }

}
