package com.bytedance.i18n.business.bridge.api.module.common.network;

import android.app.Activity;

import com.bytedance.sdk.bridge.model.BridgeContext;

import org.json.JSONObject;

/**
 * The common bridge module that makes a page's HTTP request ("app.request"); BridgeInitTask
 * registers its bound module at start-up.
 */
public interface BridgeCommandMarker {
    void request(BridgeContext bridgeContext, String url, String queryData, String method, JSONObject headers);

    /**
     * Told the response of each request, with the page's activity.
     */
    void onActivityUrl(Activity activity, String result);
}
