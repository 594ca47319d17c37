package com.ss.android.buzz.notificationinteract.repository

import com.ss.android.buzz.notificationinteract.model.BuzzInteractUsersDataResp
import org.junit.Assert.assertEquals
import org.junit.Test

class InteractDataMergerTest {
    @Test
    fun aFailedLoadMoreKeepsTheCursor() {
        val first = InteractDataMerger.mergeResponses(null, BuzzInteractUsersDataResp(emptyList(), true, 300L, 200L))
        assertEquals(200L, first.nextCursor)
        // What the repository makes of a failed request: no data, the cursor it asked with.
        val failed = BuzzInteractUsersDataResp(nextCursor = 200L, exception = RuntimeException("offline"))
        assertEquals(200L, InteractDataMerger.mergeResponses(first, failed).nextCursor)
    }
}
