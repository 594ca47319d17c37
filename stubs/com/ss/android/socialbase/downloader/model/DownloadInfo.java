/*
 * Stands in for DownloadInfo of the maker's downloader SDK (socialbase downloader), which can't be
 * had: the record of one finished download. Only what the app reads: the url it came from, the
 * directory it was saved in and the file's name there.
 */
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private final String url;
    private final String savePath;
    private final String name;

    public DownloadInfo(String url, String savePath, String name) {
        this.url = url;
        this.savePath = savePath;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getName() {
        return name;
    }
}
