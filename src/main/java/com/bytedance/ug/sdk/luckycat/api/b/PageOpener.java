/*
 * One call carries the url together with its scene, position id, user type and extra JSON, plus a
 * UrlCallback.
 */
package com.bytedance.ug.sdk.luckycat.api.b;

import android.content.Context;
import org.json.JSONObject;
import com.bytedance.ug.sdk.luckycat.api.callback.UrlCallback;

/**
 * Opens the URLs LuckyCat's pages ask for.
 */
public interface PageOpener {
    void openUrl(Context context, String url, String scene, String bDPosId, int userType, JSONObject extraData, UrlCallback callback);
}
