/*
 * Supplies the Gecko task configuration by returning whatever group and URL setup the
 * IGeckoSettings service provides, found through ServiceLocator.
 */
package com.ss.android.gecko.setting

import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.foundation.init_gecko.GeckoConfig
import com.bytedance.i18n.foundation.init_gecko.core.GeckoTaskFactory
import com.bytedance.i18n.service.ServiceBinding

/**
 * 配置 Group 信息、URL 信息
 */
@ServiceBinding(GeckoTaskFactory::class)
class GeckoGroupsProvider: GeckoTaskFactory {
    override fun createTask(): GeckoConfig {
        // The service is looked up on each call, so a new GeckoConfig is built every time a task
        // is created.
        return ServiceLocator.getService(IGeckoSettings::class).getGroupsAndUrls()
    }
}
