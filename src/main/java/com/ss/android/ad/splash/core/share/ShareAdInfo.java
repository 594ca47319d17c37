/*
 * Holds an ad's share title, description, icon URL and share URL, read from a JSON object.
 */
package com.ss.android.ad.splash.core.share;

import org.json.JSONObject;

public class ShareAdInfo {
    public String mTitle;
    public String mDescription;
    public String mImageUrl;
    public String mShareUrl;

    /**
     * shareInfo must not be null. optString turns each missing key into an empty string rather
     * than throwing.
     */
    public ShareAdInfo(JSONObject shareInfo) {
        mTitle = shareInfo.optString("share_title");
        mDescription = shareInfo.optString("share_desc");
        mImageUrl = shareInfo.optString("share_icon");
        mShareUrl = shareInfo.optString("share_url");
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes, for logging.
        return "ShareAdInfo{" +
                "mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mShareUrl='" + mShareUrl + '\'' +
                '}';
    }
}
