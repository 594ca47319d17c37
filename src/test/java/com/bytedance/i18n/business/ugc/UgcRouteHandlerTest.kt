/*
 * Opens a post link from a plain fragment activity and polls for the activity it starts. It then
 * checks the started page and the text carried in its publish parameters, where the link's
 * percent-encoded spaces arrive decoded.
 */
package com.bytedance.i18n.business.ugc

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A `//ugc_post` link with a text page type opens the publish page holding the link's text. */
@RunWith(RobolectricTestRunner::class)
class UgcRouteHandlerTest {

    @Test
    fun aTextPostLinkOpensThePublishPageWithItsText() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUrl("//ugc_post?click_by=link&page_type=text&display_text=Hello%20from%20a%20link", host)
        var started: Intent? = null
        // Polls every 20 ms for up to 10 seconds, since the test does not assume the link is
        // handled before openUrl returns.
        val deadline = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            started = shadowOf(host).nextStartedActivity
        }
        assertNotNull(started)
        assertEquals(UgcPublishActivity::class.java.name, started!!.component?.className)
        // The extras hold a parcelable of an app class, so the class loader is set before that
        // parcelable is read back.
        started.setExtrasClassLoader(UgcPublishPoemParams::class.java.classLoader)
        val params = started.getParcelableExtra<UgcPublishPoemParams>("publish_params")!!
        assertEquals("Hello from a link", params.titleBean!!.content)
    }
}
