package com.ss.android.application.social.account.business.model

import android.content.Context

/**
 * The social-account model's context: the app's context, bound by the page that starts an account
 * check, for the account calls that follow.
 */
object SocialAccountModel {
    var context: Context? = null
        private set

    fun bindContext(context: Context) {
        this.context = context.applicationContext
    }
}
