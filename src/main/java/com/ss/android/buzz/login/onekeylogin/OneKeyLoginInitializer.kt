/*
 * Registers a listener that copies the last signed-in account's profile into OneKeyLoginModel, but
 * only when one-key login is switched on and no user is signed in. On each login success, the
 * profile fields are written at once. In parallel, a coroutine on the IO context runs the social
 * account service's checkPhoneBound request and stores the result as canDeviceOneKeyLogin.
 * OneKeyLoginModel and OneKeyLoginView later read these stored values.
 */
package com.ss.android.buzz.login.onekeylogin

import android.app.Application
import android.text.TextUtils
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.api.callback.BaseAccountCallback
import com.bytedance.sdk.account.api.model.AccountResponse
import com.bytedance.sdk.account.info.AccountService
import com.bytedance.sdk.account.info.callback.AccountListener
import com.bytedance.sdk.account.info.model.AccountInfo
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.SocialAccountService
import com.ss.android.application.social.account.business.model.AccountModelHelper
import com.ss.android.context.AppSettings
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.login.BuzzLoginService
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(BuzzLoginService::class)
class OneKeyLoginInitializer: BuzzLoginService {
    override fun initialize() {
        // Both conditions are read once per call, so if the flag turns on or the user signs out
        // later, no listener is added until initialize runs again.
        if (BuzzSPModel.enableOneKeyLogin.value && !SpipeData.instance().isLogin) {
            val application = ServiceFactory.getService(AppSettings::class.java).application
            AccountModelHelper.setup(application)
            AccountService.addAccountListener(OneKeyLoginInfoCallback(application))
        }
    }

    /**
     * 获取当前登录的账号信息
     */
    class OneKeyLoginInfoCallback(val application: Application) : AccountListener {
        override fun onLoginSuccess(accountInfo: AccountInfo?) {
            // The check runs in a fresh scope and is not awaited, so the profile writes below may
            // finish before canDeviceOneKeyLogin is set.
            CoroutineScope(ThreadPools.ioContext()).launch {
                // If SocialAccountService has no implementation, getServiceOrNull yields null, no
                // check runs and canDeviceOneKeyLogin keeps its previous value.
                ServiceFactory.getServiceOrNull(SocialAccountService::class.java)?.checkPhoneBound(application, object: BaseAccountCallback<AccountResponse>() {
                    override fun onSuccess(t: AccountResponse?) {
                        // TextUtils.isEmpty treats null as empty, so a null response or null
                        // message stores false, while a message such as "x" stores true.
                        OneKeyLoginModel.canDeviceOneKeyLogin.value = !TextUtils.isEmpty(t?.message)
                    }

                    override fun onError(t: AccountResponse?, errorCode: Int) {
                        OneKeyLoginModel.canDeviceOneKeyLogin.value = false
                    }
                })
            }

            // Missing account info or missing fields fall back to 0 or empty strings, and these
            // defaults overwrite any profile stored from an earlier login.
            OneKeyLoginModel.lastLoginType.value = accountInfo?.loginType ?: 0
            OneKeyLoginModel.userName.value = accountInfo?.userName ?: ""
            OneKeyLoginModel.userAvatarUrl.value = accountInfo?.avatarUrl ?: ""
            OneKeyLoginModel.platformName.value = accountInfo?.platformName ?: ""
            OneKeyLoginModel.platformAvatarUrl.value = accountInfo?.platformAvatarUrl ?: ""
        }

        /**
         * Login errors change no stored state.
         */
        override fun onLoginError(errorCode: Int, t: String?) {
        }
    }
}
