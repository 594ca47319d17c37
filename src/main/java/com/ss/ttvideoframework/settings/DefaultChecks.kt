/*
 * Registered as the Checks service, it reports checks enabled only while GlobalState.isDebug is
 * false.
 */
package com.ss.ttvideoframework.settings

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = Checks::class)
class DefaultChecks : Checks {
    override fun isEnabled(): Boolean = !GlobalState.isDebug
}
