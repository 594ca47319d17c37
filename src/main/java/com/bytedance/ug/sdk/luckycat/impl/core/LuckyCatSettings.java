/*
 * Holds the server settings as a raw JSON string and reads typed values from it. The string starts
 * from the stored init_settings value and is replaced in memory when fetchSettings succeeds. After
 * that, task handling, settings syncing and active-status setup run in that order. Each getter
 * parses the string again and expects every key to map to an object whose value field holds the
 * setting as a string, while the remaining getters read flags and cached invite data from
 * ProductConfigStore.
 */
package com.bytedance.ug.sdk.luckycat.impl.core;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.network.request.SettingsRequest;
import com.bytedance.ug.sdk.luckycat.impl.network.executor.RequestExecutor;
import com.bytedance.ug.sdk.luckycat.impl.utils.ProductConfigStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LuckyCatSettings {

    /**
     * Volatile so that a string written in the success callback is seen by getters on any thread.
     */
    public volatile String initSettings;

    public static LuckyCatSettings getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static LuckyCatSettings instance = new LuckyCatSettings();

        public static LuckyCatSettings getInstance() {
            return instance;
        }
    }

    public void fetchSettings() {

        SettingsRequest request = new SettingsRequest(new SettingsRequest.Callback() {
            @Override
            public void onSuccess(String settings) {
                // Assigned before the calls below, so anything they read through this class
                // already sees the new settings.
                initSettings = settings;
                LuckyCatManager.getInstance().handleTask(settings);
                SettingsSyncer.forContext(LuckyCatManager.getInstance().getContext()).apply(settings);
                LuckyCatActiveStatusManager.inst().initStatus();
            }

            // On error, the previous settings stay in use.
            @Override
            public void onError(int code, String message) {
            }
        });
        RequestExecutor.execute(request);
    }

    public boolean hasTriedShowBigRedPacket() {
        return ProductConfigStore.getDefaultInstance().getBoolean("key_had_try_show_big_red_packet", false);
    }

    public long getNextProfitRemindTime() {
        return ProductConfigStore.getDefaultInstance().getInt("key_next_profit_remind_time", 0);
    }

    /**
     * An invite code from the APK wins over the cached one; with neither, the result is an empty
     * string.
     */
    public String getInviteCode() {
        String apkInviteCode = LuckyCatManager.getInstance().getInvitationCodeFromApk();
        if (!TextUtils.isEmpty(apkInviteCode)) {
            return apkInviteCode;
        }
        return ProductConfigStore.getDefaultInstance().getString("key_invite_code_cache", "");
    }

    public boolean hasUploadedInviteCode() {
        return ProductConfigStore.getDefaultInstance().getBoolean("key_had_upload_invite_code", false);
    }

    private LuckyCatSettings() {
        initSettings = ProductConfigStore.getDefaultInstance().getString("init_settings", "");
    }

    /**
     * Returns the non-empty strings of the inv_code_patterns array, or an empty list when the
     * settings or the array can't be parsed.
     */
    public List<String> getInvCodePatterns() {
        List<String> list = new ArrayList<>();
        try {
            // fails early when the stored settings are not valid JSON
            new JSONObject(initSettings);
            JSONArray array = getJsonArray("inv_code_patterns");
            if (array != null && array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        String pattern = array.optString(i);
                        if (!TextUtils.isEmpty(pattern)) {
                            list.add(pattern);
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
        return list;
    }

    public JSONArray getJsonArray(String key) {
        try {
            String value = getStringValue(key, "");
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            return new JSONArray(value);
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Example: {"k":{"value":"3"}} gives 3 for key k; a missing key, an empty value or non-numeric
     * text such as "abc" gives defaultValue.
     */
    public int getIntValue(String key, int defaultValue) {
        try {
            String value = getStringValue(key, "");
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }

            return Integer.valueOf(value);
        } catch (Throwable throwable) {
            return defaultValue;
        }
    }

    /**
     * A key whose entry is absent or not a JSON object yields defaultValue, as does settings text
     * that isn't valid JSON.
     */
    public String getStringValue(String key, String defaultValue) {
        try {
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            JSONObject json = new JSONObject(initSettings);
            if (!json.has(key)) {
                return defaultValue;
            }
            JSONObject value = json.optJSONObject(key);
            if (value == null) {
                return defaultValue;
            }
            return value.optString("value", String.valueOf(defaultValue));
        } catch (Throwable throwable) {
        }
        return defaultValue;
    }

}
