package com.ss.android.application.social.account

import android.app.Activity
import android.os.Bundle
import com.ss.android.application.social.account.business.model.callback.AccountCallbackAdapter
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Third-party platform authorization for the signed-in account (e.g. proving the account's owner
 * before it is deleted).
 */
interface AccountService {
    /**
     * Asks the platform ("google", "facebook"...) to authorize; extras carry the reason
     * ("auth_type"). The answer comes through callback on the main thread.
     */
    fun authorize(activity: Activity?, platform: String, extras: Bundle, callback: AccountCallbackAdapter)

    /**
     * Sends an account event with its values and the page's parameters.
     */
    fun reportEvent(eventName: String, params: Map<String, Any?>, eventParamHelper: EventParamHelper?)
}
