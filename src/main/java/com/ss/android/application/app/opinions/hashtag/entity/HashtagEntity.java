package com.ss.android.application.app.opinions.hashtag.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A hashtag (topic, "forum") as a list shows it: its id and name.
 */
public class HashtagEntity {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }
}
