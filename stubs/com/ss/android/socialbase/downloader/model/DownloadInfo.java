/*
 * Stands in for DownloadInfo of the maker's downloader SDK (socialbase downloader), which can't be
 * had: the record of one download. Only what the app reads: the url it came from, the directory it
 * was saved in and the file's name there (i), the bytes saved (aa) of the total (ac).
 */
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
    private final String url;
    private final String savePath;
    private final String name;
    private volatile long curBytes;
    private volatile long totalBytes;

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

    public void setBytes(long curBytes, long totalBytes) {
        this.curBytes = curBytes;
        this.totalBytes = totalBytes;
    }

    public String i() {
        return name;
    }

    public long aa() {
        return curBytes;
    }

    public long ac() {
        return totalBytes;
    }
}
