package com.bytedance.i18n.business.bridge.service

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory

/**
 * The common bridge modules, made by the bound api.BridgeService.
 */
@ServiceBinding(value = BridgeService::class)
class BridgeServiceImpl : BridgeService {
    override fun <T : Any> getPanel(type: Class<T>): T =
        ServiceFactory.getService(com.bytedance.i18n.business.bridge.api.BridgeService::class.java).createModule(type)
}
