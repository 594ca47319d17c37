/*
 * Supplies the web preload configuration to PreloadConfigProvider users by reading
 * webPreloadConfig from the IRequestPreloaderSetting service on each call; the ServiceBinding
 * annotation registers it as that provider.
 */
package com.bytedance.i18n.business.requestpreloader.setting

import com.bytedance.i18n.business.requestpreloader.web.model.WebPreloadConfig
import com.bytedance.i18n.business.requestpreloader.web.provider.PreloadConfigProvider
import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = PreloadConfigProvider::class)
class RequestPreloaderSettingImpl : PreloadConfigProvider {
    override fun provideConfig(): WebPreloadConfig {
        return ServiceLocator.getService(IRequestPreloaderSetting::class).webPreloadConfig
    }
}
