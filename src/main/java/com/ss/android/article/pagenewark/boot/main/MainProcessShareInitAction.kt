/*
 * Startup task that sets up sharing. It initializes ShareService, installs a provider that gives
 * the Facebook config its app id on demand, and initializes the Twitter SDK with the consumer key
 * and secret from GlobalState.
 */
package com.ss.android.article.pagenewark.boot.main

import android.content.res.Resources
import com.bytedance.i18n.business.framework.base.service.ArticleBaseService
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.share.api.ShareService
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.i18n.android.facebook.config.AppIdProvider
import com.ss.i18n.android.facebook.config.FacebookConfig
import com.ss.i18n.android.twitter.core.TwitterInitializer

class MainProcessShareInitAction : InitTask() {
    override fun run() = initShareSdks()

    private fun initShareSdks() {
        ServiceFactory.getService(ShareService::class.java).init()
        FacebookConfig.setAppIdProvider(FacebookAppIdProvider())
        // A missing resource during Twitter setup is reported and swallowed so the rest of startup
        // continues; any other exception type still propagates.
        try {
            TwitterInitializer.init(
                BaseApplication.instance,
                GlobalState.twitterConsumerKey,
                GlobalState.twitterConsumerSecret)
        } catch (e: Resources.NotFoundException) {
            ErrorReporter.report(e)
        }
    }

    class FacebookAppIdProvider : AppIdProvider {
        /**
         * The id is fetched from ArticleBaseService on every call rather than being stored in the
         * provider.
         */
        override fun getFacebookAppId(): String =
            ServiceFactory.getService(ArticleBaseService::class.java).facebookAppId
    }
}
