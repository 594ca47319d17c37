package com.bytedance.i18n.business.admob.service

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding

/**
 * Provider that does nothing: no ads load, and isCacheExpired is never true.
 */
@ServiceBinding(AdmobAdProvider::class)
class DisabledAdmobAdService : AdmobAdProvider {
    override fun isCacheExpired(id: Long): Boolean {
        return false
    }

    override fun getPlacementId(categoryName: String): String? {
        return null
    }

    override fun initSdk(context: Context) {
    }

    override fun initSdkWithOptions(context: Context, testMode: Boolean, testDevice: Boolean) {
    }
}
