/*
 * Startup task that wires up user-context handling in a fixed order. It attaches an account
 * callback to LoginActionListener when that service exists, registers the UserContextManager
 * listeners, and initializes BuzzLoginService when available.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.app.spipe.LoginActionListener
import com.ss.android.application.social.account.business.model.callback.AccountActionListener
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.account.BuzzAccountState
import com.ss.android.buzz.login.BuzzLoginService
import com.ss.android.buzz.context.UserContextManager
import com.ss.android.utils.GuideState

class MainProcessUserContextInitAction : InitTask() {
    override fun run() {
        registerUserCallback()
        UserContextManager.registerListeners()
        ServiceFactory.getServiceOrNull(BuzzLoginService::class.java)?.initialize()
    }

    private fun registerUserCallback() {
        ServiceFactory.getServiceOrNull(LoginActionListener::class.java)
            ?.addAccountListener(UserContextCallback())
    }

    /**
     * Only onSuccess has an effect; onError ignores both its code and its message.
     */
    private class UserContextCallback : AccountActionListener {
        override fun onSuccess() {
            resetAccountLoggedOut()
        }

        override fun onError(errorCode: Int, errorMessage: String) = Unit

        /**
         * After a successful account action, this marks the account as logged out, clears the
         * guide-shown flag, turns restricted mode off and sets the creator level back to 0.
         */
        private fun resetAccountLoggedOut() {
            BuzzAccountState.setLoggedOut(true)
            GuideState.setShown(false)
            BuzzSPModel.isRestrictedMode.value = false
            BuzzSPModel.creatorLevel.value = 0
        }
    }
}
