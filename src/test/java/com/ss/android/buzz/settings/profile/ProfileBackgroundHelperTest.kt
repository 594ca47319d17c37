/*
 * Checks how ProfileBackgroundHelper picks a drawable from GlobalState.aid when no server value is
 * stored. It also checks that a profile settings impl stores buzz_profile_background_type, so that
 * a second impl on the same storage reads it back. The aid is restored after the test because
 * GlobalState is shared across tests.
 */
package com.ss.android.buzz.settings.profile

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.internal.SharedPreferencesStorage
import com.ss.android.buzz.settings.`IProfileSettings$$Impl`
import id.co.quavinia.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileBackgroundHelperTest {
    /**
     * Captured when the test instance is created, before the test changes the aid.
     */
    private val oldAid = GlobalState.aid

    @After
    fun restore() {
        GlobalState.aid = oldAid
    }

    @Test
    fun theProfileSettingChoosesTheBackgroundExceptInApp1124() {
        GlobalState.application = RuntimeEnvironment.getApplication()
        GlobalState.aid = 1180
        // No server value: background type 1.
        assertEquals(R.drawable.ajr, ProfileBackgroundHelper.getBackgroundResId())
        GlobalState.aid = 1124
        // With aid 1124 the helper returns ajq instead of the ajr it returns for 1180.
        assertEquals(R.drawable.ajq, ProfileBackgroundHelper.getBackgroundResId())

        val storage = SharedPreferencesStorage(RuntimeEnvironment.getApplication(), "profile_settings_test")
        val settings = `IProfileSettings$$Impl`(storage)
        // Writes the value 2 through one settings instance backed by its own preferences file.
        settings.updateSettings(SettingsData(JSONObject("""{"buzz_profile_background_type": 2}"""), JSONObject(), "t1"))
        // A new instance on the same storage reads 2, so the value is stored in the preferences
        // rather than held only by the first instance.
        assertEquals(2, `IProfileSettings$$Impl`(storage).buzzProfileBackgroundType)
    }
}
