package com.bytedance.ug.sdk.luckycat.api.c;

import android.content.Context;

import org.json.JSONObject;

/**
 * An app ad the host made for LuckyCat's pages: following it, downloading the app it offers, and
 * undoing either. Each call tells whether it went through.
 */
public interface AppAdApi {
    boolean subscribeAppAd(Context context, JSONObject params);

    boolean unsubscribeAppAd(JSONObject params);

    boolean downloadAppAd(Context context, JSONObject params);

    boolean cancelDownloadAppAd(JSONObject params);
}
