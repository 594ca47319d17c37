/*
 * Answers the phone check by calling SignInApi inside a coroutine on the app's thread-pool
 * dispatcher. It wraps the answer in an AccountResponse and routes it to the callback's success or
 * error method.
 */
package com.ss.android.application.social.account

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.account.api.callback.AccountCallback
import com.bytedance.sdk.account.api.model.AccountResponse
import com.ss.android.buzz.login.register.SignInApi
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Asks the account server (SignInApi) and hands its answer to the callback, off the main thread.
 */
@ServiceBinding(SocialAccountService::class)
class SocialAccountServiceImpl : SocialAccountService {
    override fun checkPhone(context: Context, callback: AccountCallback<AccountResponse>) {
        // A new scope is made for each call and is not tied to any page. The callback therefore
        // runs on a pool thread, not the main thread.
        CoroutineScope(ThreadPools.dispatcher()).launch {
            val answer = ServiceFactory.getService(SignInApi::class.java).checkPhone()
            // Both branches get the same response, carrying the server's success flag, error code
            // and message.
            val response = AccountResponse(answer.success, answer.errorCode).apply { message = answer.message }
            if (answer.success) {
                callback.onResponse(response, answer.errorCode)
            } else {
                callback.onError(response)
            }
        }
    }
}
