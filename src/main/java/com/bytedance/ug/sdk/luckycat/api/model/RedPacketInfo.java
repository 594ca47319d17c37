package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * An opened red packet: its amount in the smallest unit (cents) and what the server says of it.
 */
public class RedPacketInfo {
    public int amount;
    public String toast;
    public String toastUnit;

    public static RedPacketInfo fromJson(JSONObject json) {
        RedPacketInfo info = new RedPacketInfo();
        info.amount = json.optInt("amount");
        info.toast = json.optString("toast");
        info.toastUnit = json.optString("toast_unit");
        return info;
    }
}
