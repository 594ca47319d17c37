/*
 * Changing the UI locale to Malay (Malaysia) through UiLanguageManager must leave a sticky
 * ReselectLanguageEvent on the default EventBus for the feed to pick up.
 */
package com.ss.android.buzz.feed.language

import android.ss.com.uilanguage.UiLanguageManager
import com.ss.android.buzz.eventbus.ReselectLanguageEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LanguageChangeNotifierTest {
    @Test
    fun pickingAnotherUiLanguageLeavesTheReselectEventForTheFeed() {
        // The default EventBus is process-wide, so a sticky event left by an earlier test is
        // removed first and cannot pass the assertion.
        EventBus.getDefault().removeStickyEvent(ReselectLanguageEvent::class.java)

        UiLanguageManager.setCurrentLocale(Locale("ms", "MY"))

        assertNotNull(EventBus.getDefault().getStickyEvent(ReselectLanguageEvent::class.java))
    }
}
