package com.ss.android.application.social.account.business.view.email

import android.content.Context
import com.bytedance.news.common.settings.e
import com.bytedance.sdk.account.d.d
import com.bytedance.sdk.account.f.b.a.c
import com.bytedance.sdk.account.f.b.a.h

object EmailAccountApi {

    fun signUp( context: Context, email: String, pwd: String, callback: h ) {
        d.b( context ).a( email, pwd, "", callback )
    }

    fun sendActivationEmail( context: Context, email: String, pwd: String, callback: c ) {
        // Passes email, password, 1 and the activation address from IEmailAppSettings; the other
        // arguments are null.
        d.b( context ).a( email, null, pwd, 1, e.a(IEmailAppSettings::class.java).emailActivateAddress, null, null, callback )
    }
}
