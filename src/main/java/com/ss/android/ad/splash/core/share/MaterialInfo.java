package com.ss.android.ad.splash.core.share;

/**
 * A splash ad's material: its image url and local file.
 */
public class MaterialInfo {
    public String url;
    public String path;

    public MaterialInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
