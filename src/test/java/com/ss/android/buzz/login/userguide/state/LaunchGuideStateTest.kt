/*
 * Checks that GuideState for the launch action reports the stored config's item when that item is
 * layer type 253. The item has code 253, its title and description, and its show_stay_time as the
 * interval. The test also checks that a last show time set on one instance is read back by a
 * freshly created one. The application is registered with the global state and the layer holder
 * before any config is stored. The provider with empty flows is installed before GuideState.create
 * runs.
 */
package com.ss.android.buzz.login.userguide.state

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.calloflayer.core.ApplicationHolder
import com.bytedance.i18n.calloflayer.core.api.CallOfLayerFlowSource
import com.bytedance.i18n.calloflayer.extensions.config.LayerConfigManager
import com.bytedance.i18n.calloflayer.extensions.config.LocalConfigStore
import com.ss.android.buzz.login.userguide.UserAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LaunchGuideStateTest {
    @Test
    fun theLaunchGuideFallsBackToLayer253AndKeepsItsLastShowTime() {
        GlobalState.application = RuntimeEnvironment.getApplication()
        ApplicationHolder.init(RuntimeEnvironment.getApplication(), LayerConfigManager)
        val config = """{"data":{"items":[{"layer_id":7,"layer_version":1,"layer_type":253,"show_version":2,
            "config":{"priority":5},
            "business":{"config":{"show_stay_time":3600},"data":{"title":"Sign in","description":"Keep your follows"}}}]}}"""
        // The config kept from the last run; the server sends nothing new this time.
        LocalConfigStore.saveLocalConfig(config)
        runBlocking {
            LayerConfigManager.setProvider(object : CallOfLayerFlowSource {
                override suspend fun fetchFlow(): Flow<String> = emptyFlow()
                override suspend fun fetchLatestFlow(): Flow<String> = emptyFlow()
            })
        }

        val guide = GuideState.create(UserAction.LAUNCH)
        assertEquals(253, guide.code)
        assertEquals("Sign in", guide.title)
        assertEquals("Keep your follows", guide.description)
        // The item's show_stay_time of 3600 comes back as intervalSeconds, a Long, through the
        // nullable configItem.
        assertEquals(3600L, guide.configItem?.intervalSeconds)

        guide.setLastShowTime(1234L)
        // A new instance from create reads 1234, so the time is kept outside the first instance
        // rather than only in a field of it.
        assertEquals(1234L, GuideState.create(UserAction.LAUNCH).lastShowTime)
    }
}
