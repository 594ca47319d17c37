package com.bytedance.ug.sdk.luckycat.api.b;

import android.content.Context;
import org.json.JSONObject;

/**
 * The host's app identity and LuckyCat settings.
 */
public interface SettingsProvider {
    boolean canHandleUrl(Context context, String url);

    int getAid();

    String getAppKey();

    String getAppSecret();

    JSONObject getSettings();
}
