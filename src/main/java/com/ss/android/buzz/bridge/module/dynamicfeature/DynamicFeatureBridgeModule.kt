/*
 * Answers a bridge query about whether a dynamic feature is installed, always replying through the
 * bridge callback with a success result whose JSON holds one is_installed boolean.
 */
package com.ss.android.buzz.bridge.module.dynamicfeature

import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.buzz.bridge.module.dynamics.DynamicsBridge
import com.ss.android.commons.dynamic.installer.DynamicInstaller
import org.json.JSONObject

class DynamicFeatureBridgeModule : DynamicsBridge() {

    override fun getDynamicFeatureState(bridgeContext: BridgeContext, featureId: String?) {
        val isInstalled = when (featureId) {
            null -> false
            "ugc_vemaker" -> isVemakerAvailable()
            else -> DynamicInstaller.isInstalled(featureId)
        }
        val data = JSONObject()
        data.put("is_installed", isInstalled)
        val result = BridgeResult.createSuccessResult(data)
        bridgeContext.callback(result)
    }

    /**
     * The ugc_vemaker feature counts as available only when it is installed and the video maker
     * service reports isCompiling; installation is checked first, so the service is not looked up
     * if it is missing.
     */
    private fun isVemakerAvailable() = DynamicInstaller.isInstalled("ugc_vemaker") &&
        ServiceFactory.getService(VideoMakerService::class.java).isCompiling()

    companion object
}
