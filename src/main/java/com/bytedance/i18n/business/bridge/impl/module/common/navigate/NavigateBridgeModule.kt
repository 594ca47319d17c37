/*
 * Handles the "app.openSchema" bridge call by opening a schema URL from the caller's activity,
 * with an optional login step first. openSchema decides whether login is needed. navigate packs
 * the params into a Bundle and hands it to openUrl. The result goes back through the bridge
 * context callback as "success" or "failed".
 */
package com.bytedance.i18n.business.bridge.impl.module.common.navigate

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.bridge.params.BridgeParams
import com.bytedance.i18n.business.bridge.params.BridgeTaskMarker
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.sdk.bridge.annotation.BridgeContextAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeMethodAnnotation
import com.bytedance.sdk.bridge.annotation.BridgeParamAnnotation
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.buzz.account.AccountServiceHolder

@ServiceBinding(BridgeTaskMarker::class)
class NavigateBridgeModule : BridgeTaskMarker {

    private fun navigate(
        context: Context,
        schema: String,
        bridgeParams: BridgeParams?
    ) {
        // Each param value is stored with toString, so numbers and booleans arrive as strings. A
        // null bridgeParams or params map gives an empty Bundle.
        val data = Bundle().apply {
            bridgeParams?.params?.entries?.forEach {
                putString(it.key, it.value.toString())
            }
        }
        openUrl(schema, context, data)
    }

    @BridgeMethodAnnotation(value = "app.openSchema", sync = "ASYNC")
    override fun openSchema(
        @BridgeContextAnnotation bridgeContext: BridgeContext,
        @BridgeParamAnnotation(value = "schema") schema: String,
        @BridgeParamAnnotation(value = "ifNeedLogin") ifNeedLogin: Boolean,
        @BridgeParamAnnotation(value = "params") params: BridgeParams?
    ) {
        // With no activity nothing is opened, and the elvis branch reports "failed".
        bridgeContext.activity?.let {
            if (ifNeedLogin) {
                if (it is FragmentActivity) {
                    // The success callback fires only after login completes and the lambda
                    // navigates. The return stops the trailing success callback from firing right
                    // away, before login has finished.
                    AccountServiceHolder.requireLogin(it, "lynx_card") {
                        navigate(it, schema, params)
                        bridgeContext.callback(BridgeResult.createDataResult(null, "success"))
                    }
                    return
                } else {
                    // The login step needs a FragmentActivity, so any other activity type fails
                    // without navigating.
                    bridgeContext.callback(BridgeResult.createDataResult(null, "failed"))
                    return
                }
            } else {
                navigate(it, schema, params)
            }
            bridgeContext.callback(BridgeResult.createDataResult(null, "success"))
        } ?: bridgeContext.callback(BridgeResult.createDataResult(null, "failed"))
    }
}
