package com.bytedance.i18n.ugc.strategy.mediachooser

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.mediachooser.MediaChooserResult
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The next step of the UGC entrance's video tab when the video maker is off (a video from the
 * album or the system camera): the chosen video goes on to MediaChooserStrategy's video route (the
 * editor, then the publish page); cancels and empty choices as on the photo tab.
 */
@ServiceBinding(NextStrategy::class)
class UgcVideoPickFragmentNextStepStrategy : HeloUgcImageChooserNextStepStrategy() {
    override fun route(activity: FragmentActivity, chooserResult: MediaChooserResult, passThroughBundle: Bundle, helper: EventParamHelper) {
        MediaChooserStrategy.routeVideoResult(activity, chooserResult, passThroughBundle, helper)
    }
}
