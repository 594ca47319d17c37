/*
 * Holds the settings parsed from a JSON object for the reward popup: whether to pop, an amount, a
 * task status and a confirm URL. parse returns null for empty or malformed JSON, while loadCached
 * falls back to an empty config built with field defaults. fromJson turns a null object into the
 * cached config and otherwise fills in defaults for missing keys. shareUrl is never read from JSON
 * and is set only through setShareUrl.
 */
package com.bytedance.ug.sdk.luckycat.impl.config;

import android.text.TextUtils;

import com.bytedance.ug.sdk.luckycat.impl.core.LuckyCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FissionConfig {

    public boolean isPop;
    public int amount;
    public int taskStatus;
    public String confirmUrl;
    public String rawJson;
    public String shareUrl;

    public int getAmount() {
        return amount;
    }

    public String getConfirmUrl() {
        return confirmUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isPop() {
        return isPop;
    }

    /**
     * Reads the default red packet dialog data from LuckyCatManager; an empty or unparseable
     * string yields a config with isPop false, amount 0 and null URLs.
     */
    public static FissionConfig loadCached() {
        String cachedContent = LuckyCatManager.getInstance().getRedPacketDialogDefaultData();
        FissionConfig config = new FissionConfig();
        if (TextUtils.isEmpty(cachedContent)) {
            return config;
        }

        try {
            JSONObject json = new JSONObject(cachedContent);
            return FissionConfig.fromJson(json);
        } catch (JSONException e) {
            // ignore
        }

        return config;
    }

    public void setShareUrl(String shareUrl){
        this.shareUrl = shareUrl;
    }

    public static FissionConfig parse(String rawJson) {
        if (TextUtils.isEmpty(rawJson)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(rawJson);
            return FissionConfig.fromJson(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A missing "amount" gives 3200, a missing "task_status" gives 0, and a missing "confirm_url"
     * gives the manager's red pack done URL; rawJson keeps the whole object as text.
     */
    public static FissionConfig fromJson(JSONObject json) {
        if (json == null) {
            return FissionConfig.loadCached();
        }
        FissionConfig config = new FissionConfig();
        config.isPop = json.optBoolean("is_pop", false);

        config.amount = json.optInt("amount", 3200);
        config.taskStatus = json.optInt("task_status", 0);
        config.confirmUrl = json.optString("confirm_url",
                LuckyCatManager.getInstance().getRedPackDoneUrl());
        config.rawJson = json.toString();
        return config;
    }

}
