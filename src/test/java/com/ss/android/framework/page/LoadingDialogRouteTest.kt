/*
 * Routes "//buzz/view/loading" from a plain host activity and checks that the started intent
 * resolves to LoadingDialogActivity. It then builds that activity from the same intent, finds a
 * LoadingDialogFragment tagged "LoadingDialog", and checks that the page finishes once a
 * CloseEvent is posted on the default EventBus.
 */
package com.ss.android.framework.page

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.uilib.dialog.LoadingDialogFragment
import org.junit.Assert.assertEquals
import org.greenrobot.eventbus.EventBus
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
        // The host is torn down before the page is built, so the page is then driven only from the
        // captured intent.
        controller.pause().stop().destroy()
        // The page opens with its manifest theme and shows the spinner until the bridge closes it.
        started.setClassName(host, LoadingDialogActivity::class.java.name)
        val page = Robolectric.buildActivity(LoadingDialogActivity::class.java, started).setup().get()
        assertTrue(page.supportFragmentManager.findFragmentByTag("LoadingDialog") is LoadingDialogFragment)
        EventBus.getDefault().post(LoadingDialogActivity.CloseEvent())
        assertTrue(page.isFinishing)
    }
}
