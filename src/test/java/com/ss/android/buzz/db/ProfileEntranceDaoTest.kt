/*
 * Checks the entrance-record DAO from the service locator against the app database. One record is
 * inserted, read back by id, changed (show count, consumed flag, click time), updated and read
 * again. All of this runs on a worker thread through onWorker. A lookup of an id that was never
 * stored is checked as well.
 */
package com.ss.android.buzz.db

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.profile.BuzzProfileEntranceBean
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileEntranceDaoTest {

    // Room refuses database work on the main thread, as the app does it on its pools.
    private fun <T> onWorker(block: () -> T): T {
        // Each call makes its own single-thread executor. The finally block shuts it down even
        // when the block throws or the wait times out.
        val executor = Executors.newSingleThreadExecutor()
        try {
            // get rethrows the block's failure wrapped in an ExecutionException. After ten seconds
            // it throws a TimeoutException instead; either way the test fails.
            return executor.submit(block).get(10, TimeUnit.SECONDS)
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun theLocatorsDaoKeepsEntranceRecordsInTheAppDatabase() {
        RuntimeEnvironment.getApplication()
        val dao = ServiceFactory.getService(ProfileEntranceDao::class.java)

        val found = onWorker {
            dao.insert(BuzzProfileEntranceBean("icon_wallet", 1000L, 1))
            // findById returns a list, so [0] throws if the insert stored nothing.
            val record = dao.findById("icon_wallet")[0]
            // The show count goes from 1 to 2 here, which is the 2 in the expected bean.
            record.showTimes = record.showTimes + 1
            record.isConsumed = true
            record.clickTime = 2000L
            dao.update(record)
            dao.findById("icon_wallet")
        }

        // The list comparison calls equals on each bean. All six fields are given, so every
        // changed field has to match.
        assertEquals(listOf(BuzzProfileEntranceBean("icon_wallet", 1000L, 2, true, 2000L, null)), found)
        // An id never inserted yields an empty list, not an exception.
        assertTrue(onWorker { dao.findById("icon_unknown") }.isEmpty())
    }
}
