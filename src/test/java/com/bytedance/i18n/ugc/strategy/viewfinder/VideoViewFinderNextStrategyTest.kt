/*
 * Finds VideoViewFinderNextStrategy among the NextStrategy bindings and runs it twice on a bare
 * activity, passing the same pass-through bundle both times. After an OK viewfinder result, the
 * activity's intent is expected to carry that bundle under pass_through_bundle. The trace in it
 * should have its ugcType turned into VE_VIDEO_SHOOT and its traceId kept, and the activity should
 * stay open. After a canceled result with no data, the activity is expected to be finishing.
 */
package com.bytedance.i18n.ugc.strategy.viewfinder

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.params.UgcParams
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.bytedance.i18n.ugc.viewfinder.VideoViewFinderResult
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.bean.extension.getParam
import com.ss.android.article.ugc.bean.extension.putParam
import com.ss.android.framework.statistic.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoViewFinderNextStrategyTest {

    @Test
    fun recordedVideoMarksTheTraceAsShotAndAFailedRecordClosesThePage() {
        // The router names the strategy by class; the app finds it among the NextStrategy bindings.
        val strategy = ServiceFactory.iterator(NextStrategy::class.java).asSequence()
            .first { it.javaClass.name == VideoViewFinderNextStrategy::class.java.name }
            as VideoViewFinderNextStrategy
        // A plain FragmentActivity, taken through resume by setup(), stands in for the page whose
        // intent and finishing state are checked.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val passThrough = Bundle().apply {
            // The trace starts as NOT_SPECIFIED, so a later VE_VIDEO_SHOOT can only come from the
            // strategy.
            putParam(UgcParams.TRACE_PARAM, UgcTraceParams(traceId = "t1", ugcType = UgcType.NOT_SPECIFIED))
        }

        strategy.execute(
            activity,
            NextStrategyResult(NextStrategyResult.RESULT_OK, VideoViewFinderResult(null, emptyList(), 5L)),
            EventParamHelper(null, "ugc_test"),
            passThrough
        )

        val trace = activity.intent.getBundleExtra("pass_through_bundle")!!.getParam(UgcParams.TRACE_PARAM)
        assertEquals(UgcType.VE_VIDEO_SHOOT, trace?.ugcType)
        assertEquals("t1", trace?.traceId)
        assertFalse(activity.isFinishing)

        strategy.execute(activity, NextStrategyResult(NextStrategyResult.RESULT_CANCELED, null), EventParamHelper(null, "ugc_test"), passThrough)
        assertTrue(activity.isFinishing)
    }
}
