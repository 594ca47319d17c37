/*
 * Routes a main link through openUrl from a bare activity and checks the started intent. The
 * intent must target the main activity, the tab value general must come out as General, and
 * channel_id must be passed on as the category_id extra, 5. The host activity is torn down at the
 * end.
 */
package com.ss.android.buzz.router

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.BuzzMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainRouteHandlerTest {
    @Test
    fun aMainLinkOpensTheMainPageOnItsTabAndChannel() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        assertTrue(openUrl("//main?tab=general&channel_id=5", controller.get()))
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(BuzzMainActivity::class.java.name, started.component?.className)
        assertEquals("General", started.getStringExtra("tab"))
        assertEquals("5", started.getStringExtra("category_id"))
        controller.pause().stop().destroy()
    }
}
