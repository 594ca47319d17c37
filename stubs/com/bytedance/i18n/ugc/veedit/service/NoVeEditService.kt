// Stands in for the VE editor (the maker's video/picture editing SDK, a renderer the first commit
// does not hold): there is no edit page and nothing is rendered; an edit ends at once as if the
// user had tapped next without changing anything: the named next strategy gets the params back
// unedited (VEEditServiceResult). Params that are not editor params are only logged.
package com.bytedance.i18n.ugc.veedit.service

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import com.bytedance.common.utility.Logger
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.ugc.strategy.NextStrategy
import com.bytedance.i18n.ugc.strategy.NextStrategyResult
import com.ss.android.framework.statistic.EventParamHelper

@ServiceBinding(VeEditService::class)
class NoVeEditService : VeEditService {
    override fun startEdit(activity: FragmentActivity, params: Parcelable, eventParamHelper: EventParamHelper, passThroughBundle: Bundle, nextStrategy: String) {
        if (params !is VEEditParams || nextStrategy.isEmpty()) {
            Logger.w("VeEditService", "no VE editor: ${params.javaClass.simpleName} not edited, next strategy $nextStrategy")
            return
        }
        @Suppress("UNCHECKED_CAST")
        val strategy = Class.forName(nextStrategy).newInstance() as NextStrategy<VEEditServiceResult>
        strategy.execute(
            activity,
            NextStrategyResult(NextStrategyResult.RESULT_OK, VEEditServiceResult(params)),
            eventParamHelper,
            passThroughBundle
        )
    }
}
