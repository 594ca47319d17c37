package com.ss.android.buzz.video.runningGod

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplicationTest
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.android.buzz.service.useraction.MuteRelationIntercept
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The bound mute service as the detail page uses it: a page's mute event tied to a parent event
 * follows the parent, and its listener hears only real changes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class)
class VideoMuteManagerTest {

    @Test
    fun aTiedEventFollowsItsParentAndListenersHearOnlyChanges() {
        val service = ServiceFactory.getService(ExtendedUserActionService::class.java)
        val heard = mutableListOf<Boolean>()
        service.requestConfirm(null, "test_page") { heard += it }
        service.setFlag("test_parent", true)
        assertFalse(service.matches("test_page", "test_parent"))
        service.showDialog("test_page", "test_parent", object : MuteRelationIntercept {})
        assertTrue(service.matches("test_page", "test_parent"))

        service.setFlag("test_parent", false)
        service.setFlag("test_page", false)
        assertEquals(listOf(true, false), heard)
        assertFalse(service.hasFlag("test_page"))
        // An event carries one relation only.
        assertEquals(IllegalArgumentException::class.java,
            runCatching { service.showDialog("test_page", "test_parent", object : MuteRelationIntercept {}) }
                .exceptionOrNull()?.javaClass)

        // An intercepted relation leaves the child as it is.
        service.setFlag("test_held", false)
        service.showDialog("test_held", "test_parent", object : MuteRelationIntercept {
            override fun isIntercepted() = true
        })
        service.setFlag("test_parent", true)
        assertFalse(service.hasFlag("test_held"))
        assertTrue(service.hasFlag("test_page"))
    }
}
