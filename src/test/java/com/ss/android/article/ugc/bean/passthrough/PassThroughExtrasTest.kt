/*
 * Checks that PassThroughExtras keeps extras in a nested bundle on the activity's intent, and that
 * writing the same key twice leaves only the latest value.
 */
package com.ss.android.article.ugc.bean.passthrough

import android.app.Activity
import com.bytedance.i18n.ugc.params.UgcParams
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.bundle.getExtra
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PassThroughExtrasTest {

    @Test
    fun aRewrittenTraceReplacesTheOneInTheActivitysPassThroughBundle() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val trace = UgcTraceParams(clickBy = "fab")
        PassThroughExtras.putExtra(activity, UgcParams.TRACE_PARAM, trace)
        // The second write is a copy with a new ugcType and the same clickBy, so both fields can
        // be checked after the overwrite.
        PassThroughExtras.putExtra(activity, UgcParams.TRACE_PARAM, trace.copy(ugcType = UgcType.VE_VIDEO_SHOOT))

        // The extras sit in a nested bundle under "pass_through_bundle", not directly on the
        // intent.
        val bundle = activity.intent.getBundleExtra("pass_through_bundle")!!
        assertEquals(UgcType.VE_VIDEO_SHOOT, bundle.getExtra(UgcParams.TRACE_PARAM)?.ugcType)
        assertEquals("fab", bundle.getExtra(UgcParams.TRACE_PARAM)?.clickBy)
    }
}
