/*
 * Calls MediaChooserStrategy.jumpToMvEdit directly on an entrance activity with one picked picture
 * and a template selection. It then polls the activity's started intents until the publish page
 * appears and checks that its UgcPublishTemplateParams carry the picture's path. The same bundle
 * is passed both as the call's argument and as pass-through extras on the activity's intent.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.bytedance.i18n.ugc.mv.TemplateEffectParams
import com.bytedance.i18n.ugc.mv.TemplateSelectResult
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.params.UgcPublishTemplateParams
import com.bytedance.mediachooser.MediaChooserPictureResultItem
import com.bytedance.mediachooser.MediaChooserResult
import com.bytedance.mediachooser.UgcEntranceMediaTabsTest
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.article.ugc.bean.extension.putParam
import com.ss.android.article.ugc.bean.passthrough.PassThroughExtras
import com.ss.android.framework.statistic.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pictures picked for a template go through the editor to the publish page as the template's post. */
@RunWith(RobolectricTestRunner::class)
class TemplatePickNextStepTest {

    @Test
    fun picturesPickedForATemplateReachThePublishPage() {
        val activity = UgcEntranceMediaTabsTest.openEntrance(UgcEntranceMediaTabsTest.setUpDevice()).get()
        // The template's music URL matches the musicUrl given to the effect below.
        val template = TemplateEffectParams("", 1, 1, "http://music/1.mp3", "", "", "Song", "fill",
            0, 0, 0, null, false, false, null)
        val bundle = Bundle().apply {
            putParam(UgcParams.TRACE_PARAM, UgcTraceParams())
            // The template result goes under "selected_template", next to the trace params.
            putParcelable("selected_template", TemplateSelectResult(UgcVEEffect("7", musicUrl = "http://music/1.mp3"), template))
        }
        PassThroughExtras.putToIntent(activity.intent, bundle)
        val pictures = MediaChooserResult(listOf(MediaChooserPictureResultItem("/sdcard/DCIM/beach.jpg", "image/jpeg", false, 640, 480, 1000L)))

        MediaChooserStrategy.jumpToMvEdit(activity, pictures, bundle, EventParamHelper(null, null, "test"))

        var started: Intent? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Loops until the publish page's intent appears or 10 seconds pass; each round idles the
        // main looper and takes the next started intent.
        while (started?.component?.className != UgcPublishActivity::class.java.name && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // When no new intent was started, the last one is kept and the thread sleeps 20 ms;
            // the also block runs only on that branch, so a fresh intent is checked without
            // sleeping.
            started = shadowOf(activity).nextStartedActivity ?: started.also { Thread.sleep(20) }
        }
        // The extras hold an app parcelable, so the class loader is set before reading; started!!
        // fails the test if nothing was started before the deadline.
        started!!.setExtrasClassLoader(UgcPublishTemplateParams::class.java.classLoader)
        val params = started.getParcelableExtra<UgcPublishTemplateParams>("publish_params")!!
        // single() also checks that exactly one media item reached the publish params.
        assertEquals("/sdcard/DCIM/beach.jpg", params.effectMediaItems.single().mediaItem.filePath)
    }
}
