package com.bytedance.i18n.foundation.init.region

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.session.FeatureGate
import com.bytedance.lego.init.model.InitTask
import com.ss.android.framework.AppInit

/**
 * Settles the app's region at start: a region already set is kept; else the SIM's or network's
 * country, else the system locale's, becomes GlobalState.region.
 */
class InitRegionTask : InitTask() {
    override fun run() {
        if (!GlobalState.region.isNullOrEmpty()) {
            return
        }
        val region = FeatureGate.getCarrierRegion(AppInit.sApplication) ?: FeatureGate.getSystemRegion() ?: return
        GlobalState.region = region.uppercase()
    }
}
