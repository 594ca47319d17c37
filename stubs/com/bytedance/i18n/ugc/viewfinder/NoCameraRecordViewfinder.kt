// Stands in for the record viewfinder (the maker's VE recorder SDK driving the camera, which the
// first commit does not hold): there is no camera here, so no recording page opens; each request
// is logged with the strategy that would have taken its result.
package com.bytedance.i18n.ugc.viewfinder

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.article.ugc.bean.UgcVERecordParams
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(RecordViewfinder::class)
class NoCameraRecordViewfinder : RecordViewfinder {
    override fun resumeRecord(fragmentActivity: FragmentActivity, ugcVERecordParams: UgcVERecordParams, bundle: Bundle, eventParamHelper: EventParamHelper, source: String) {
        Logger.w(TAG, "no camera: resumeRecord not opened, next strategy $source")
    }

    override fun startRecord(fragmentActivity: FragmentActivity, ugcVERecordParams: UgcVERecordParams, bundle: Bundle, eventParamHelper: EventParamHelper, source: String) {
        Logger.w(TAG, "no camera: startRecord not opened, next strategy $source")
    }

    companion object {
        private const val TAG = "RecordViewfinder"
    }
}
