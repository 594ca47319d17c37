/*
 * Startup task that turns the CacheCenter singleton off and registers a listener so that every
 * authentication result, successful or not, pushes the current user id into CacheCenter.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.social.account.business.view.AuthResultListener
import com.ss.android.i18n.cache.CacheCenter

class MainProcessCacheCenterInitAction : InitTask() {

    override fun run() = initCacheCenter()

    private fun initCacheCenter() {
        CacheCenter.getInstance().enable = false
        SpipeData.instance().addAuthResultListener(AccountChangeListener)
    }

    private object AccountChangeListener : AuthResultListener {
        override fun onAuthResult(success: Boolean, errorCode: Int, loginInfo: LoginInfo?) {
            // Runs regardless of the success flag and saves, as a string, whatever user id
            // SpipeData holds at that moment.
            CacheCenter.getInstance().saveUserId("${SpipeData.instance().userId}")
        }
    }

}
