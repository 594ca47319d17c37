/*
 * Handles bridge calls for subscribing to, unsubscribing from, downloading, and cancelling
 * downloads of app ads. It gets an ad API object once from the manager when constructed. It maps
 * each function name to the matching API call and writes the outcome into the result as a string
 * code.
 */
package com.bytedance.ug.sdk.luckycat.impl.browser.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.api.c.AppAdApi;
import com.bytedance.ug.sdk.luckycat.api.c.AppAdListener;
import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAdJsHandler implements JsMessageHandler{

    /**
     * A weak reference, so the handler does not keep the context alive. If the context has been
     * collected, null is passed to the API.
     */
    public WeakReference<Context> contextRef = new WeakReference<>(null);
    public AppAdApi appAdApi;
    public JsSender responder;

    public AppAdJsHandler(Context context, JsSender responder) {
        contextRef = new WeakReference<Context>(context);
        // The API is fetched once. If the manager returns null, every message is refused with
        // false.
        initAdApi();
        this.responder = responder;
    }

    @Override
    public boolean handleMessage(JsMessage message, JSONObject result) {
        boolean success = false;
        if (appAdApi == null) return false;
        if (message == null) return false;

        String messageType = message.funcName;
        JSONObject params = message.params;
        if (TextUtils.isEmpty(messageType)) return false;

        if (TextUtils.equals("luckycatSubscribeAppAd", messageType)) {
            success = appAdApi.subscribeAppAd(contextRef.get(), params);
        } else if (TextUtils.equals("luckycatUnSubscribeAppAd", messageType)) {
            if (appAdApi != null)   success = appAdApi.unsubscribeAppAd(params);
        } else if (TextUtils.equals("luckycatDownloadAppAd", messageType)) {
            if (appAdApi != null)   success = appAdApi.downloadAppAd(contextRef.get(), params);
        } else if (TextUtils.equals("luckycatCancelDownloadAppAd", messageType)) {
            if (appAdApi != null)   success = appAdApi.cancelDownloadAppAd(params);
        }

        try {
            result.put("code", success? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void initAdApi() {
        if (appAdApi == null) {
            // The listener passed to the manager has no methods overridden.
            appAdApi = LuckyCatManager.getInstance().getAdInfo(new AppAdListener() {

            });
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
    }
}
