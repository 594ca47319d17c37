/*
 * Implements AdmobAdProvider with no ad behavior. Both init methods do nothing, and getPlacementId
 * and createNativeAd return null, so callers see no placement and get no ad.
 */
package com.bytedance.i18n.business.admob.service

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.google.android.gms.ads.formats.UnifiedNativeAd

@ServiceBinding(AdmobAdProvider::class)
class DisabledAdmobAdService : AdmobAdProvider {
    /**
     * Returns false for every id, so no id ever counts as expired, unlike the first-sight true of
     * AdmobAdServiceImpl.
     */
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

    override fun createNativeAd(
        categoryName: String,
        context: Context,
        extra: String?,
        refreshCount: Int,
    ): UnifiedNativeAd? {
        return null
    }
}
