package com.ss.android.notification.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The post a notification is about, as its thumbnail: the thumbnail url and the image shown, and
 * the voice of a voice comment.
 */
public final class NotificationContentMedia {
    @SerializedName("url")
    public String url;
    @SerializedName("image")
    public String image;
    @SerializedName("audio_url")
    public String audio_url;

    public final String getUrl() {
        return url;
    }

    public final String getImage() {
        return image;
    }

    public final String getAudioUrl() {
        return audio_url;
    }
}
