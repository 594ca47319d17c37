package com.bytedance.i18n.business.bridge.service

/**
 * Hands out a common bridge module by the interface it serves (a panel's PanelHost...).
 */
interface BridgeService {
    fun <T : Any> getPanel(type: Class<T>): T
}
