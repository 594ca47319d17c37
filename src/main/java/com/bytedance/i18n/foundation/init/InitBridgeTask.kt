package com.bytedance.i18n.foundation.init

import com.bytedance.i18n.foundation.init_bridge.JsBridge
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.lego.init.model.InitTask

/**
 * Registers every bound JsBridge once at start-up: BridgeInitTask hands the bridge its common
 * modules, the others register themselves, so each bridge page can call them.
 */
class InitBridgeTask : InitTask() {
    override fun run() {
        ServiceFactory.iterator(JsBridge::class.java).forEach { it.register() }
    }
}
