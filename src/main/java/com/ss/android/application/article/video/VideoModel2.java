/*
 * Holds one video as Gson reads it from JSON. parse then derives the numeric sourceType from the
 * type string, and the is-methods test that code. urlList is exposed through urlProvider as the
 * bitrate list. getUniqueKey joins type, site and id into one identity string.
 */
package com.ss.android.application.article.video;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.application.article.video.bitrate.BitrateInfo;
import com.ss.android.application.article.video.bitrate.BitrateListProvider;
import com.ss.android.application.article.video.bitrate.BitrateModel;
import com.ss.android.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model class for a video.
 */
public class VideoModel2 {
    public static final int UNKNOWN = 0;
    public static final int YOUTUBE = 1;
    public static final int YOUTUBE_LEECH = 2;
    public static final int FACEBOOK = 3;
    public static final int GIF = 4;
    public static final int NATIVE = 5;
    public static final int YOUTUBE_PS = 6;
    public static final int NATIVE_ENCRYPTED = 7;
    public static final int GIF_ENCRYPTED = 8;
    public static final int LEECH = 9;

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    /**
     * transient, so Gson neither reads nor writes this field. parse alone sets it; a model built
     * straight from fromJson keeps 0, which is UNKNOWN.
     */
    public transient int sourceType;

    @SerializedName("site")
    public String site;

    /**
     * Field initializers run before Gson fills fields, so a JSON object without auto_play keeps 1.
     */
    @SerializedName("auto_play")
    public int autoPlay = 1;

    @SerializedName("landscape_enabled")
    public boolean landscapeEnable;

    /**
     * video title
     */
    @SerializedName("title")
    public String title;

    /**
     * video description
     */
    @SerializedName("description")
    public String description;

    /**
     * video duration
     */
    @SerializedName("duration")
    public double duration;

    /**
     * video play referer
     */
    @SerializedName("referer_vars")
    public VideoReferer refer;

    @SerializedName("cdn_url")
    public String cdnUrl;

    /**
     * Defaults to an empty ExtraInfo, so callers get a non-null object unless the JSON sends an
     * explicit null.
     */
    @SerializedName("extra")
    public ExtraInfo extra = new ExtraInfo();

    @SerializedName("degrade")
    public VideoDegradeInfo degrade;

    @SerializedName("list_play")
    public boolean listPlay;

    /**
     * 视频分享下载地址
     */
    @SerializedName("video_share_download_url")
    public String videoShareDownloadUrl;

    /**
     * 视频编码格式
     */
    @SerializedName("codec_type")
    public String codec;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    /**
     * Starts as an empty list, so a JSON object without url_list still yields a list to iterate.
     */
    @SerializedName("url_list")
    public List<BitrateModel> urlList = new ArrayList<>();

    /**
     * Reads urlList each time it is called, so if the field is later replaced the provider returns
     * the new list.
     */
    public BitrateListProvider urlProvider = new BitrateListProvider() {
        @Override
        public List<? extends BitrateInfo> getBitrates() {
            return urlList;
        }
    };

    public boolean isNativeEncrypted(){
        return sourceType == NATIVE_ENCRYPTED;
    }

    /**
     * A video the article really carries: it has an id.
     */
    public boolean isValid() {
        return id != null && !id.isEmpty();
    }

    public boolean isNative(){
        return sourceType == NATIVE;
    }

    public boolean isYoutubeLeech(){
        return sourceType == YOUTUBE_LEECH;
    }

    public boolean isFacebook() { return sourceType == FACEBOOK; }

    public boolean isLeech() { return sourceType == LEECH; }

    public boolean isGif() {
        return sourceType == GIF;
    }

    public boolean isGifEncrypted() {
        return sourceType == GIF_ENCRYPTED;
    }

    /**
     * Treats both the plain and the encrypted GIF codes as GIF.
     */
    public boolean isGifType() {
        return sourceType == GIF || sourceType == GIF_ENCRYPTED;
    }

    public String getUniqueKey() {
        // Example: type "native", site "abc" and id "42" give "native_abc_42". A null part shows
        // up as the text "null".
        return type + "_" + site + "_" + id;
    }

    public static class ExtraInfo {
        @SerializedName("origin")
        public String origin;
        @SerializedName("rule")
        public String rule;
    }

    /**
     * Any JSON type string that getSourceTypeCode does not recognize leaves sourceType as UNKNOWN.
     */
    public static VideoModel2 parse(String json) {
        VideoModel2 model = GsonProvider.getGson().fromJson(json, VideoModel2.class);
        model.sourceType = getSourceTypeCode(model.type);
        return model;
    }

    /**
     * Matching is exact and case-sensitive, so "Native" or " native" maps to UNKNOWN, and so do
     * null and empty strings.
     */
    public static int getSourceTypeCode(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("youtube")) {
                return YOUTUBE;
            } else if (type.equals("youtube_leech")) {
                return YOUTUBE_LEECH;
            } else if (type.equals("facebook")) {
                return FACEBOOK;
            } else if (type.equals("gif")) {
                return GIF;
            } else if (type.equals("native")) {
                return NATIVE;
            } else if (type.equals("youtube_ps")) {
                return YOUTUBE_PS;
            } else if (type.equals("native_encrypt")) {
                return NATIVE_ENCRYPTED;
            } else if (type.equals("gif_encrypt")) {
                return GIF_ENCRYPTED;
            } else if (type.equals("leech")) {
                return LEECH;
            } else if (type.equals("dailymotion")) {
                return DAILYMOTION;
            }
        }
        return UNKNOWN;
    }

    /**
     * A compile-time constant, so declaring it below getSourceTypeCode does not change the value
     * that method returns. No is-method tests for it.
     */
    private static final int DAILYMOTION = 10;
}
