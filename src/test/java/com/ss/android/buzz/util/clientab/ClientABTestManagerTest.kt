package com.ss.android.buzz.util.clientab

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientABTestManagerTest {

    /**
     * A stored hit of a known test is loaded as the device's group; one for a test the app does
     * not have is dropped.
     */
    @Test
    fun theStoredHitOfAKnownTestIsTheDevicesGroup() {
        BuzzClientAbSettings.HIT_CLIENT_AB.setValue(ArticleIdChecker("no_such_test", "group"))
        ClientABTestManager.initialized = false
        ClientABTestManager.ensureInitialized()
        assertNull(ClientABTestManager.getCachedGroupName())

        BuzzClientAbSettings.HIT_CLIENT_AB.setValue(ArticleIdChecker("en_style", "show_en_option"))
        ClientABTestManager.initialized = false
        ClientABTestManager.ensureInitialized()
        assertEquals("show_en_option", ClientABTestManager.getCachedGroupName())
    }
}
