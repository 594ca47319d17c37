/*
 * Exercises the static ForegroundTracker. A move from background to resumed calls the listeners
 * with a timestamp. Only the first markTime and the first markFeedResult count for the feed pull,
 * and turning tracking off makes isValid false.
 */
package com.ss.android.appstate

import com.bytedance.i18n.business.framework.state.FeatureClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ForegroundTrackerTest {

    @Test
    fun comingToForegroundTellsListenersAndOnlyFirstFeedPullCounts() {
        // Starts from the background, so the next setResumed(true) is a real transition.
        ForegroundTracker.setResumed(false)
        ForegroundTracker.instance.addListener { FeatureClock.lastUpdateTime = it }
        // Zeroed after the listener is added, so a positive value below can only come from the
        // transition.
        FeatureClock.lastUpdateTime = 0
        ForegroundTracker.setResumed(true)
        assertTrue(ForegroundTracker.isForeground())
        assertTrue(FeatureClock.lastUpdateTime > 0)

        ForegroundTracker.markTime(2100)
        ForegroundTracker.markTime(9000)
        ForegroundTracker.markFeedResult(2600, true)
        ForegroundTracker.markFeedResult(9500, false)
        assertEquals(2100L, ForegroundTracker.feedPullBegin())
        assertEquals(2600L, ForegroundTracker.feedPullEnd())
        // Display begin equals the first result's 2600, and the later 9000 and 9500 calls change
        // nothing.
        assertEquals(2600L, ForegroundTracker.feedDisplayBegin())
        assertTrue(ForegroundTracker.isCacheData())

        ForegroundTracker.setTrackingEnabled(false)
        assertFalse(ForegroundTracker.isValid())
        // Turned back on because the tracker's state is shared with other tests.
        ForegroundTracker.setTrackingEnabled(true)
    }
}
