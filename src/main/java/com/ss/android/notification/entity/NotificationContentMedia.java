package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The post a notification is about, as its thumbnail: the thumbnail url and the image shown.
 */
public final class NotificationContentMedia {
    @SerializedName("url")
    public String url;
    @SerializedName("image")
    public String image;

    public final String getUrl() {
        return url;
    }

    public final String getImage() {
        return image;
    }
}
