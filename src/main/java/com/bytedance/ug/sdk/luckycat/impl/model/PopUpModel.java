/*
 * Parses a pop-up description from JSON into public fields, using empty strings, zero and false
 * for missing keys, and returns null for a null input.
 */
package com.bytedance.ug.sdk.luckycat.impl.model;

import org.json.JSONObject;

public class PopUpModel {

    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public boolean popUp;
    public String popKey;
    public String callbackUrl;
    public String actionUrl;
    public String destination;

    public static PopUpModel fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PopUpModel model = new PopUpModel();
        JSONObject imageInfo = json.optJSONObject("image_info");
        // Without image_info, imageUrl stays null and both sizes stay 0, unlike the other string
        // fields, which default to "".
        if (imageInfo != null) {
            model.imageUrl = imageInfo.optString("url", "");
            model.imageWidth = imageInfo.optInt("width", 0);
            model.imageHeight = imageInfo.optInt("height", 0);
        }
        model.popUp = json.optBoolean("pop_up", false);
        model.popKey = json.optString("pop_key", "");
        model.callbackUrl = json.optString("callback_url", "");
        model.actionUrl = json.optString("action_url", "");
        model.destination = json.optString("destination", "");
        return model;
    }
}
