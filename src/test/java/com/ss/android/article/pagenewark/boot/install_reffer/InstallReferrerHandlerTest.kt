/*
 * Covers two start-up paths. The cold-boot reset must run while no referrer client exists.
 * NavigationHandler must route a referrer string whose af_dp value is a URL-encoded deep link to
 * the loading page. The started intent is read from the activity's shadow, so no real navigation
 * takes place.
 */
package com.ss.android.article.pagenewark.boot.install_reffer

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.state.NavigationHandler
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.pagenewark.boot.cold.ColdBootCoroutines
import com.ss.android.framework.page.LoadingDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallReferrerHandlerTest {
    @Test
    fun aReferrerDeepLinkOpensItsRouteAndColdBootWithoutAClientPasses() {
        // No connected referrer client yet: the cold-boot reset returns early instead of failing.
        ColdBootCoroutines.runOnColdBoot()

        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // The af_dp value is percent-encoded, so the handler has to decode it before it can match
        // the route.
        ServiceFactory.getService(NavigationHandler::class.java)
            .navigate("utm_source=x&af_dp=%2F%2Fbuzz%2Fview%2Floading", activity, "test")

        // Read before teardown, so the recorded intent is the one the navigation started.
        val started = shadowOf(activity).nextStartedActivity
        controller.pause().stop().destroy()
        // Only the target class is checked, not any extras the intent carries.
        assertEquals(LoadingDialogActivity::class.java.name, started.component!!.className)
    }
}
