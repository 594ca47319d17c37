package com.ss.android.article.ugc.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A song list the music store offers: its id (the list whose songs its page loads), its title and
 * its cover picture.
 */
public class SongListInfo {
    @SerializedName("id")
    private long id;
    @SerializedName("title")
    private String title;
    @SerializedName("image_url")
    private String imageUrl;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
