package com.ss.android.application.app.spipe

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.init.service.LoginResultCallback
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountService
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Signs the user in before an action (the event names it, e.g. "follow") that needs a user, and
 * names the signed-in user's third-party platforms, that an action may be shared to as well.
 */
interface SpipeService {
    fun checkLogin(activity: Activity?, event: String?, helper: EventParamHelper?, callback: LoginResultCallback)

    fun getPlatforms(): List<String>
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

    /**
     * This version binds no third-party platform to an account: a signed-out user and a signed-in
     * one alike have none.
     */
    override fun getPlatforms(): List<String> = emptyList()
}
