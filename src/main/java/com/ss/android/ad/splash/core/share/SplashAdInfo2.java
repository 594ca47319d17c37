package com.ss.android.ad.splash.core.share;

/**
 * A splash ad's video: its id, its url and the file it is kept in once downloaded.
 */
public class SplashAdInfo2 {
    private final String videoId;
    private final String url;
    private final String localPath;

    public SplashAdInfo2(String videoId, String url, String localPath) {
        this.videoId = videoId;
        this.url = url;
        this.localPath = localPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUrl() {
        return url;
    }

    public String getLocalPath() {
        return localPath;
    }
}
