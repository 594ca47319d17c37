/*
 * Checks that a visibility choice made through the bound feed callback is read back by a freshly
 * built AutoPlaySettingManager.
 */
package com.ss.android.buzz.video.autoplay

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.feed.visibility.FeedVisibilityCallback
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AutoPlaySettingManagerTest {
    @Test
    fun theBoundCallbackKeepsWhatTheUserChoseInItsSetting() {
        val callback = ServiceFactory.getService(FeedVisibilityCallback::class.java)
        assertTrue(callback.isUserVisible)
        callback.setUserVisible(false)
        // Stored in the "video_running_god" preferences, so a new model reads it back.
        assertFalse(AutoPlaySettingManager().isUserVisible())
        // Restores the default true so that later tests start from the visible state.
        callback.setUserVisible(true)
    }
}
