/*
 * Holds football settings that Gson deserializes from a JSON object, with one getter per field.
 */
package com.ss.android.football.model.setting;

/**
 * 存储足球相关配置。
 */
public final class FootballConfig {

    public final boolean getGifAutoPlay() {
        return this.gifAutoPlay;
    }

    /**
     * Returns null when the key was absent from the JSON, as do the other boxed getters.
     */
    public final Integer getFootballChatPoolCount() {
        return this.footballChatPoolCount;
    }

    public final Integer getFootballChatRequestCount() {
        return this.footballChatRequestCount;
    }

    public final Long getFootballDetailUpdateInterval() {
        return this.footballDetailUpdateInterval;
    }

    public final Long getFootballChatShowInterval() {
        return this.footballChatShowInterval;
    }

    public final Integer getFootballChatShowCount() {
        return this.footballChatShowCount;
    }

    /**
     * Gson builds this class through its implicit no-argument constructor, so this initializer
     * runs and a missing key leaves GIF autoplay true.
     */
    @com.google.gson.annotations.SerializedName(value = "gif_auto_play")
    public boolean gifAutoPlay = true;
    /**
     * JSON keys carry a cricket prefix while the fields say football; renaming either side breaks
     * the mapping.
     */
    @com.google.gson.annotations.SerializedName(value = "cricket_chat_pool_count")
    public Integer footballChatPoolCount;
    @com.google.gson.annotations.SerializedName(value = "cricket_chat_request_count")
    public Integer footballChatRequestCount;
    @com.google.gson.annotations.SerializedName(value = "cricket_detail_updateinterval")
    public Long footballDetailUpdateInterval;
    @com.google.gson.annotations.SerializedName(value = "cricket_chat_show_interval")
    public Long footballChatShowInterval;
    @com.google.gson.annotations.SerializedName(value = "cricket_chat_show_count")
    public Integer footballChatShowCount;
}
