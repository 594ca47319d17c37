/*
 * Gson reads a switch config that names only the push switch; the trends switch stays on and the
 * push switch reads off.
 */
package com.bytedance.i18n.business.trends.service

import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TrendsEntryServiceTest {
    @Test
    fun switchMissingFromServerJsonStaysOn() {
        val config = Gson().fromJson("{\"enable_trends_push\":false}", TrendsSwitchConfig::class.java)
        assertTrue(config.isTrendsEnabled())
        assertFalse(config.isTrendsPushEnabled())
    }
}
