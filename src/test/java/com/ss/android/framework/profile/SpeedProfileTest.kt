package com.ss.android.framework.profile

import android.os.FileObserver
import com.bytedance.i18n.business.framework.legacy.service.session.SessionTracker
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.pagenewark.boot.idletask.SpeedProfileTask
import com.ss.android.article.pagenewark.boot.main.MainProcessAOTWatchInitAction
import com.ss.android.buzz.BuzzSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * With forced speed profiling on, the start's AOT watch watches the app's profile through the
 * speed profile manager, the idle task marks the start done, and each compile's result is counted
 * across runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SpeedProfileTest.ProfileFolderObserver::class])
class SpeedProfileTest {
    /** The device's profile folder is not on this machine: watching it is only recorded. */
    @Implements(FileObserver::class)
    class ProfileFolderObserver {
        var watching = false

        @Implementation
        fun startWatching() { watching = true }

        @Implementation
        fun stopWatching() { watching = false }
    }

    @Test
    fun theAotTasksDriveTheProfileCompile() {
        GlobalState.application = RuntimeEnvironment.getApplication()
        BuzzSettings.buzzForceSpeedProfileEnable.setValue(true)
        try {
            MainProcessAOTWatchInitAction().run()
            val observer = SpeedProfileManager.profileObserver
            assertNotNull(observer)
            assertNotNull(SpeedProfileManager.compileListener)

            // The profile is written: watching stops and the app counts as idle.
            observer.onEvent(FileObserver.MODIFY, null)
            assertNull(SpeedProfileManager.profileObserver)
            assertTrue(SpeedProfileManager.idleReady)

            SpeedProfileTask().run()
            assertTrue(SpeedProfileManager.startupReady)

            // A compile's result reaches the watch, which keeps the count.
            SpeedProfileManager.compileListener.onSessionUpdated(0, 120L)
            assertEquals(1, ServiceFactory.get(SessionTracker::class.java).getSessionCount())
        } finally {
            BuzzSettings.buzzForceSpeedProfileEnable.setValue(false)
            SpeedProfileManager.profileObserver?.stopWatching()
            SpeedProfileManager.profileObserver = null
            SpeedProfileManager.compileListener = null
            SpeedProfileManager.startupReady = false
            SpeedProfileManager.idleReady = false
            SpeedProfileManager.compileRunning = false
        }
    }
}
