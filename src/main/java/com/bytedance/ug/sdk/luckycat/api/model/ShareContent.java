package com.bytedance.ug.sdk.luckycat.api.model;

import org.json.JSONObject;

/**
 * What a LuckyCat share dialog shares, as a page's share message gives it: a title, a text, the
 * link and an image.
 */
public class ShareContent {
    public String title;
    public String text;
    public String url;
    public String imageUrl;

    public static ShareContent fromJson(JSONObject json) {
        ShareContent content = new ShareContent();
        if (json != null) {
            content.title = json.optString("title");
            content.text = json.optString("text");
            content.url = json.optString("url");
            content.imageUrl = json.optString("image_url");
        }
        return content;
    }
}
