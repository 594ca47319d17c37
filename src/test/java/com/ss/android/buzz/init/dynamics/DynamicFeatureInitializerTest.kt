/*
 * Runs the all-process start task and then a notification show. It then checks that the state
 * provider it bound is DynamicFeaturePrefs and that it recorded the expected snapshot. The
 * application and version code are static globals, so they are set before the run and put back
 * afterwards.
 */
package com.ss.android.buzz.init.dynamics

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.notify.service.NotificationHelper
import com.bytedance.i18n.business.framework.state.AppStateProvider
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.pagenewark.boot.main.AllProcessDynamicFeatureInitAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The all-process start task sets up the bound dynamic feature initializer; a notification show
 * then refreshes it, which stores the installed features with the current version code.
 */
@RunWith(RobolectricTestRunner::class)
class DynamicFeatureInitializerTest {
    @Test
    fun aRefreshAfterTheStartTaskStoresTheInstalledFeaturesSnapshot() {
        val app = RuntimeEnvironment.getApplication()
        // The current static values are saved first, so the finally block can restore them for
        // other tests.
        val savedApp = GlobalState.application
        val savedBuildApp = ArticleBaseBuildConfig.sApplication
        val savedVersion = GlobalState.versionCode
        GlobalState.application = app
        ArticleBaseBuildConfig.sApplication = app
        // Version 7 differs from whatever the provider starts with, so a stored 7 shows that a
        // refresh happened.
        GlobalState.versionCode = 7
        try {
            // The start task has to run first; the notification show only refreshes what it set
            // up.
            AllProcessDynamicFeatureInitAction().run()
            ServiceFactory.getService(NotificationHelper::class.java).showNotification(app, "test")

            val provider = ServiceFactory.getService(AppStateProvider::class.java)
            // The service bound for AppStateProvider must be exactly this class, not a subclass or
            // wrapper.
            assertEquals(DynamicFeaturePrefs::class.java, provider.javaClass)
            // The stored snapshot may appear only after showNotification returns, so the test
            // polls every 50 ms for up to 5000 ms.
            val deadline = System.currentTimeMillis() + 5000
            while (provider.stateHistory.value.mVersionCode != 7 && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
            }
            assertEquals(7, provider.stateHistory.value.mVersionCode)
            // The test app has no installed features, so the stored set is empty.
            assertEquals(emptySet<String>(), provider.stateHistory.value.mInstalledFeatures)
        } finally {
            GlobalState.versionCode = savedVersion
            GlobalState.application = savedApp
            ArticleBaseBuildConfig.sApplication = savedBuildApp
        }
    }
}
