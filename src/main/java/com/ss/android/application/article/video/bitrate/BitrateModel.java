/*
 * Gson-mapped description of one bitrate option, exposed through BitrateInfo. Each field is filled
 * from the JSON key named in its SerializedName annotation.
 */
package com.ss.android.application.article.video.bitrate;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class BitrateModel implements BitrateInfo {
    @SerializedName("bit_rate")
    public int bitRate;
    @SerializedName("text")
    public String text;
    @SerializedName("codec_type")
    public String codecType;
    /**
     * getUrl serves only the first entry of this list.
     */
    @SerializedName("urls")
    public List<String> urls;
    @SerializedName("preload_size")
    public Map<Long, Long> preloadSize;
    @SerializedName("file_hash")
    public String fileHash;
    /**
     * isUrlExpired treats zero or a negative value as never expiring.
     */
    @SerializedName("url_expire")
    public long urlExpireTime;

    @Override // com.ss.android.application.article.video.bitrate.BitrateInfo
    public int getBitrate() {
        return this.bitRate;
    }

    @Override // com.ss.android.application.article.video.bitrate.BitrateInfo
    public String getText() {
        return this.text;
    }

    @Override // com.ss.android.application.article.video.bitrate.BitrateInfo
    public String getCodecType() {
        return this.codecType;
    }

    @Override // com.ss.android.application.article.video.bitrate.BitrateInfo
    public long getUrlExpireTime() {
        return this.urlExpireTime;
    }

    @Override // com.ss.android.application.article.video.bitrate.BitrateInfo
    public String getFileHash() {
        return this.fileHash;
    }

    @Override // com.ss.android.application.article.video.bitrate.BitrateInfo
    public Map<Long, Long> getPreloadSize() {
        return this.preloadSize;
    }

    @Override // com.ss.android.application.article.video.bitrate.BitrateInfo
    public String getUrl() {
        // Returns null for a missing or empty list instead of throwing, so callers must handle a
        // null URL.
        List<String> list = this.urls;
        if (list == null || list.isEmpty()) {
            return null;
        }
        return this.urls.get(0);
    }

    @Override // com.ss.android.application.article.video.bitrate.BitrateInfo
    public boolean isUrlExpired() {
        // The value is multiplied by 1000 to compare in milliseconds. A value of 1000 becomes
        // 1000000 ms, which is long past, so the URL counts as expired. A value of 0 skips the
        // comparison and reports not expired.
        long expireTime = this.urlExpireTime;
        // the expire time is in seconds
        return expireTime > 0 && expireTime * 1000 < System.currentTimeMillis();
    }
}
