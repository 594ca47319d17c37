/*
 * Startup task that, outside the push and mini processes, registers four activity lifecycle
 * callback objects on the application. They are an activity tracker, the guide and visibility
 * callbacks, and the privacy info object taken from PrivacyInfoProvider.
 */
package com.ss.android.article.pagenewark.boot.main

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.guide.lifecycle.GuideLifecycleCallbacks
import com.bytedance.i18n.calloflayer.extensions.holder.VisibilityLifecycleCallbacks
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.article.pagenewark.boot.lifecycle.ActivityLifecycleTracker
import com.ss.android.buzz.privacy.PrivacyInfoProvider
import com.ss.android.utils.ProcessCheck

class NonPushProcessRegisterLifeCycleAction : InitTask() {
    override fun run() {
        if (!ProcessCheck.instance.isPushProcess && !ProcessCheck.instance.isMiniProcess) {
            val application = ArticleBaseBuildConfig.sApplication
            application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
            application.registerActivityLifecycleCallbacks(GuideLifecycleCallbacks())
            application.registerActivityLifecycleCallbacks(VisibilityLifecycleCallbacks())
            // The privacyInfo value itself is registered, so it must implement
            // Application.ActivityLifecycleCallbacks; the application delivers activity events to
            // the callbacks in the order they were registered here.
            application.registerActivityLifecycleCallbacks(
                ServiceFactory.getService(PrivacyInfoProvider::class.java).privacyInfo
            )
        }
    }
}
