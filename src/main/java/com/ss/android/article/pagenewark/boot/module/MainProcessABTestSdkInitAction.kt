/*
 * Startup task that passes the application held by AppInit to the AppInitializer service, and does
 * nothing when the lookup returns null.
 */
package com.ss.android.article.pagenewark.boot.module

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask
import com.ss.android.buzz.AppInitializer
import com.ss.android.framework.AppInit

class MainProcessABTestSdkInitAction : InitTask() {
    override fun run() {
        ServiceFactory.getServiceOrNull(AppInitializer::class.java)?.initialize(AppInit.sApplication)
    }
}
