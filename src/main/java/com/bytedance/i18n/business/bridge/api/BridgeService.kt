package com.bytedance.i18n.business.bridge.api

/**
 * Hands out the common bridge modules a page registers, each by the interface it serves
 * (PanelHost, ActionConsumer, EventSource...).
 */
interface BridgeService {
    fun <T : Any> createModule(bridgeModule: Class<T>): T
}
