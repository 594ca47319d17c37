package com.ss.android.framework.page

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoadingDialogRouteTest {
    @Test
    fun loadingRouteOpensTheLoadingPage() {
        // What the image upload bridge does while it uploads.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        assertTrue(openUrl("//buzz/view/loading", host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(LoadingDialogActivity::class.java.name, host.packageManager.resolveActivity(started, 0)?.activityInfo?.name)
        controller.pause().stop().destroy()
    }
}
