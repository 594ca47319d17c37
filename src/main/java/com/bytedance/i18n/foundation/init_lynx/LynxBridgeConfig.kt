/*
 * Supplies the Lynx SDK setup with the provider from LynxProviderSettings and with the behaviors
 * gathered from every registered LynxBehaviorProvider service.
 */
package com.bytedance.i18n.foundation.init_lynx

import com.bytedance.i18n.lynx.provider.LynxProviderSettings
import com.bytedance.i18n.lynx.view.LynxBehaviorProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bdlynx.a.e

class LynxBridgeConfig : e {

    override fun b(): com.lynx.tasm.provider.a_2 =
        ServiceFactory.getService(LynxProviderSettings::class.java).provider

    override fun a(): List<com.lynx.tasm.behavior.a_2> {
        val behaviorProviders = mutableListOf<com.lynx.tasm.behavior.a_2>()

        // Behaviors are appended in iteration order with duplicates kept; with no registered
        // providers the returned list is empty.
        val providers = ServiceFactory.iterator(LynxBehaviorProvider::class.java)
        while (providers.hasNext()) {
            providers.next().behaviors.let {
                behaviorProviders.addAll(it)
            }
        }

        return behaviorProviders
    }
}
