package com.ss.android.application.article.video.bitrate;

import java.util.Map;

/**
 * Information about one bitrate option of a video.
 */
public interface BitrateInfo {
    int getBitrate();

    String getText();

    String getUrl();

    String getCodecType();

    /**
     * In seconds, as BitrateModel.isUrlExpired shows. Zero or less means no expiry.
     */
    long getUrlExpireTime();

    boolean isUrlExpired();

    String getFileHash();

    Map<Long, Long> getPreloadSize();
}
