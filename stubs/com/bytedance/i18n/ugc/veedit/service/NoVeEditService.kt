// Stands in for the VE editor (the maker's video/picture editing SDK, a renderer the first commit
// does not hold): there is no editor here, so no edit page opens; each request is logged with the
// strategy that would have taken its result.
package com.bytedance.i18n.ugc.veedit.service

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(VeEditService::class)
class NoVeEditService : VeEditService {
    override fun startEdit(activity: FragmentActivity, params: Parcelable, eventParamHelper: EventParamHelper, passThroughBundle: Bundle, nextStrategy: String) {
        Logger.w("VeEditService", "no VE editor: ${params.javaClass.simpleName} not edited, next strategy $nextStrategy")
    }
}
