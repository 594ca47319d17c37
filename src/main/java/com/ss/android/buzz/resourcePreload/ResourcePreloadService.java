package com.ss.android.buzz.resourcePreload;

import android.net.Uri;

import java.io.InputStream;

/**
 * Preloads the resource packages the app ships or downloads, and hands out their files by asset
 * path.
 */
public interface ResourcePreloadService {
    void startPreload();

    InputStream openStream(String assetsPath);

    Uri resolveUri(String assetsPath, Uri uri);
}
