/*
 * Exposes the Lynx settings object, fetched from ServiceLocator, as JSON text for whatever reads
 * LynxSettingSource.
 */
package com.bytedance.i18n.foundation.init_lynx

import com.bytedance.i18n.core.service.locator.ServiceLocator
import com.bytedance.i18n.foundation.init_lynx.api.LynxSettingSource
import com.bytedance.i18n.foundation.settings.ILynxSettings
import com.bytedance.i18n.service.ServiceBinding
import com.google.gson.Gson

/**
 * The server's Lynx settings (lynx_local_model's config) as their JSON text.
 */
@ServiceBinding(LynxSettingSource::class)
class LynxSettingSourceImpl : LynxSettingSource {
    /**
     * Each call looks up ILynxSettings again and serializes lynxConfig anew, so the text follows
     * that service's current value rather than a cached copy.
     */
    override fun getSettingValue(): String =
        Gson().toJson(ServiceLocator.getService(ILynxSettings::class).lynxConfig)
}
