package com.ss.android.application.app.spipe

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.init.service.LoginResultCallback
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountService
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Signs the user in before an action (the event names it, e.g. "follow") that needs a user.
 */
interface SpipeService {
    fun checkLogin(activity: Activity?, event: String?, helper: EventParamHelper?, callback: LoginResultCallback)
}

/**
 * Asks the account service: at once when a user is signed in, else after its sign-in dialog.
 */
@ServiceBinding(SpipeService::class)
class SpipeServiceImpl : SpipeService {
    override fun checkLogin(activity: Activity?, event: String?, helper: EventParamHelper?, callback: LoginResultCallback) {
        ServiceFactory.getService(AccountService::class.java)
            .doAfterLogin(activity as? FragmentActivity, event, null) { callback.onResult(it) }
    }
}
