package com.bytedance.i18n.foundation.bdp.services

import com.bytedance.bdp.serviceapi.defaults.monitor.a_2
import com.bytedance.framwork.core.monitor.MonitorService
import com.bytedance.i18n.service.ServiceBinding
import org.json.JSONObject

/**
 * The monitor that mini apps get (BdpMonitorFactory): their events go to the app's monitor.
 */
@ServiceBinding(a_2::class)
class BdpHostMonitor : a_2 {
    override fun a(eventName: String, category: JSONObject?, metric: JSONObject?, extra: JSONObject?) {
        MonitorService.monitorEvent(eventName, category, metric, extra)
    }
}
