/*
 * Reports the outcome of a share back to the web page. Each of the three ShareItem callbacks maps
 * to a numeric result, and reportResult sends that number, together with the request's key, as a
 * "share.shareResult" event over the bridge channel to the host activity's WebView.
 */
package com.ss.android.buzz.bridge

import android.app.Activity
import com.bytedance.sdk.bridge.js.spec.Channel
import com.ss.android.buzz.WebViewHost
import com.ss.i18n.share.model.IPollenModel
import com.ss.i18n.share.service.ShareItem
import com.ss.i18n.share.service.ShareServiceContext
import org.json.JSONObject

class ShareEventCallback(val activity: Activity, val shareModel: BridgeShareParams): ShareItem{


    override fun onShareFailure(
        eventMap: Map<String, Any>,
        exception: Throwable,
        shareContext: ShareServiceContext,
        model: IPollenModel?
    ) {
        reportResult(0)
    }

    override fun onShareSuccess(
        eventMap: Map<String, Any>,
        shareContext: ShareServiceContext,
        model: IPollenModel?
    ) {
        reportResult(1)
    }

    override fun onShareCancel(
        eventMap: Map<String, Any>,
        cancelReason: Throwable,
        shareContext: ShareServiceContext,
        model: IPollenModel?
    ) {
        reportResult(2)
    }

    /**
     * 1: 成功
     * 0：失败
     * 2：取消
     */
    private fun reportResult(result: Int){
        // The key from the original share parameters is echoed back so the page can tie this
        // result to its own request.
        val data: JSONObject = JSONObject()
        data.put("result", result)
        data.put("key", shareModel.key)
        (activity as? WebViewHost)?.let {
            it.getWebView()?.let { view ->
                Channel.sendEvent("share.shareResult", data, view)
            }
        }
    }

    companion object {

    }

}
