package com.ss.android.notification.listener

import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationClickListenerDefaultsTest {
    private val positions = mutableListOf<Long>()
    private val listener = object : NotificationClickListener {
        override fun onItemClick(groupId: Long, adId: Int, url: String) {}
        override fun onNotifyItemClickRedirect(userId: String?, sourceId: String?, source: String, position: Long) {
            positions.add(position)
        }
        override fun onTabSelected(tabName: String?, type: Int?) {}
        override fun onBadgeChanged(unReadCount: Int) {}
    }

    @Test
    fun omittedPositionBecomesMinusOne() {
        listener.onNotifyItemClickRedirect("u", "s", "src")
        listener.onNotifyItemClickRedirect("u", "s", "src", 5L)
        assertEquals(listOf(-1L, 5L), positions)
    }
}
