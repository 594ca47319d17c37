/*
 * Wraps the account SDK's email calls for the sign-up screens. Each call builds the SDK client
 * from the given context and forwards the email, password and callback. The activation address is
 * read from IEmailAppSettings on every call. The second sendActivationEmail overload reuses the
 * first and adapts its callback to EmailActivationCallback.
 */
package com.ss.android.application.social.account.business.view.email

import android.content.Context
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.sdk.account.api.response.AccountResponse
import com.bytedance.sdk.account.email.callback.common.EmailActivationCallback
import com.bytedance.sdk.account.email.model.EmailActivationResult
import com.bytedance.sdk.account.d.EmailApi
import com.bytedance.sdk.account.f.b.a.SendActivationEmailCallback
import com.bytedance.sdk.account.f.b.a.EmailLoginCallback

object EmailAccountApi {

    fun signUp( context: Context, email: String, pwd: String, callback: EmailLoginCallback ) {
        // The third argument is always an empty string for sign-up.
        EmailApi.b( context ).a( email, pwd, "", callback )
    }

    fun sendActivationEmail( context: Context, email: String, pwd: String, callback: SendActivationEmailCallback ) {
        EmailApi.b( context ).a( email, null, pwd, 1, SettingsManager.obtain(IEmailAppSettings::class.java).emailActivateAddress, null, null, callback )
    }

    /** The same call, answered to the activation page's callback. */
    fun sendActivationEmail( context: Context, email: String, pwd: String, callback: EmailActivationCallback ) {
        // d is forwarded to onSuccess, and a is forwarded to onError with its error code; each
        // response is cast unchecked, and a null response stays null.
        sendActivationEmail( context, email, pwd, object : SendActivationEmailCallback() {
            override fun d( response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.SendActivationEmailResult>? ) {
                @Suppress("UNCHECKED_CAST")
                callback.onSuccess( response as AccountResponse<EmailActivationResult>? )
            }

            override fun a( response: com.bytedance.sdk.account.a.a.d<com.bytedance.sdk.account.f.a.SendActivationEmailResult>?, error: Int ) {
                @Suppress("UNCHECKED_CAST")
                callback.onError( response as AccountResponse<EmailActivationResult>?, error )
            }
        } )
    }
}
