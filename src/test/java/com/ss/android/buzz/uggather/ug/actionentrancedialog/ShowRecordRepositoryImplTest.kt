/*
 * Checks the action counts and times kept by the ActionEntryStats service per index, reading them
 * back both through that service and through a newly made ShowRecordRepositoryImpl.
 */
package com.ss.android.buzz.uggather.ug.actionentrancedialog

import com.bytedance.i18n.service.ServiceFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// own sandbox: no other test's ActionEntryStats loader is registered in it
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.uggather.ug.actionentrancedialog"])
class ShowRecordRepositoryImplTest {
    @Test
    fun countsRestartAtOneEachDayAndShowTimesAreKept() {
        val stats = ServiceFactory.getService(ActionEntryStats::class.java)
        assertEquals(0L, stats.getActionTime(0))

        // The first write of 5 is expected to read back as 1 and the next write of 2 as 2, so the
        // stored count is not just the value passed in.
        stats.setActionCount(0, 5)
        assertEquals(1, stats.getActionCount(0))
        stats.setActionCount(0, 2)
        assertEquals(2, stats.getActionCount(0))

        stats.setActionTime(0, 1234L)
        // A fresh repository instance sees the time written through the service, and index 1 stays
        // at 0, so each index keeps its own time.
        assertEquals(1234L, ShowRecordRepositoryImpl().getActionTime(0))
        assertEquals(0L, stats.getActionTime(1))
    }
}
