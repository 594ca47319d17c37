/*
 * Checks that tasks from the GeckoTaskFactory service take their gecko URL from the current
 * IGeckoSettings: none before any settings arrive, and the server's value after an update.
 */
package com.ss.android.gecko.setting

import com.bytedance.i18n.foundation.init_gecko.core.GeckoTaskFactory
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.news.common.settings.api.SettingsData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GeckoGroupsProviderTest {
    @Test
    fun geckoTaskUsesTheServersGroupsAndUrl() {
        val factory = ServiceFactory.getService(GeckoTaskFactory::class.java)
        assertNull(factory.createTask().geckoUrl)

        // A settings update as SettingsManager hands it to each typed settings.
        SettingsManager.obtain(IGeckoSettings::class.java).updateSettings(
            SettingsData(JSONObject("{\"gecko_groups_and_urls\": {\"gecko_url\": \"https://gecko.test/\"}}"), JSONObject(), "t1")
        )

        // The same factory instance is asked again, so a task created after the update must see
        // the new value rather than one fixed when the factory was obtained.
        assertEquals("https://gecko.test/", factory.createTask().geckoUrl)
    }
}
