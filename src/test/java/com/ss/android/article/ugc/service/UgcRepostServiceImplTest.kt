/*
 * Starts a repost from a background coroutine, then polls the activity's started intents while
 * running queued main-looper tasks, until an intent appears or ten seconds pass. It then checks
 * that the intent opens the publish activity and carries the repost bundle and trace params as
 * parcelable extras.
 */
package com.ss.android.article.ugc.service

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishRepostParams
import com.ss.android.article.ugc.bean.UgcRepostBundle
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.EventParamHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class UgcRepostServiceImplTest {
    @Test
    fun aRepostWithTextOpensTheRepostEditorWithTheBundle() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The later equality check compares this bundle with the one read back from the intent, so
        // every field here has to survive being parcelled.
        val bundle = UgcRepostBundle(
            rootGroupId = 11, repostGroupId = 22, content = "//@ann:", contentRichSpanItems = emptyList(),
            rootContent = "Root title", rootContentRichSpanItems = emptyList(), rootCoverUrl = null,
            images = emptyList(), source = "channel", eventExtraData = "{}", logPb = "", canSetRepostContent = 1,
            rootListStyle = 0, rootUserName = "ann", canPublish = true, canEdit = true, rootItemId = 12, rootAggrType = 0
        )

        // Launched as the action bar launches it: the editor's way goes through the main thread.
        GlobalScope.launch {
            ServiceFactory.getService(IUgcRepostService::class.java)
                .startRepost(activity, bundle, EventParamHelper(null, "channel"), "channel", true, false)
        }
        var intent: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        // Posted main-looper tasks are not run by themselves here, so each pass idles the looper
        // and then sleeps so the background coroutine can progress; on timeout intent stays null
        // and the class-name check fails instead of the test hanging.
        while (intent == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            intent = shadowOf(activity).nextStartedActivity
            Thread.sleep(20)
        }

        assertEquals(UgcPublishActivity::class.java.name, intent?.component?.className)
        // The previous assertion has already shown intent is non-null.
        assertEquals(bundle, intent!!.getParcelableExtra<UgcPublishRepostParams>("publish_params")?.repostBundle)
        assertEquals("channel", intent.getParcelableExtra<UgcTraceParams>("trace_params")?.clickBy)
    }
}
