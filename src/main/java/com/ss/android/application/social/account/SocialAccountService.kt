package com.ss.android.application.social.account

import android.content.Context
import com.bytedance.sdk.account.api.callback.AccountCallback
import com.bytedance.sdk.account.api.callback.BaseAccountCallback
import com.bytedance.sdk.account.api.model.AccountResponse

/**
 * The account SDK's checks about the signed-in account's social and phone accounts.
 */
interface SocialAccountService {
    /**
     * The account server's check of this device's phone for the account, before its number is
     * changed: onResponse when it passes, else onError with the server's message.
     */
    fun checkPhone(context: Context, callback: AccountCallback<AccountResponse>)

    /** checkPhone under the name the one-key sign-in set-up calls it by. */
    fun checkPhoneBound(context: Context, callback: BaseAccountCallback<AccountResponse>) =
        checkPhone(context, callback)
}
