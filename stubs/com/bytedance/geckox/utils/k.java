/*
 * Stands in for the Gecko resource-download SDK's (geckox) package lookup util, obfuscated as
 * com.bytedance.geckox.utils.k in the app's calls; the SDK can't be had. As with the GeckoClient
 * stand-in, a channel's package is its folder in the cache directory; the access key plays no part.
 */
package com.bytedance.geckox.utils;

import java.io.File;

public final class k {
    private k() {
    }

    /** Whether the cache directory holds a package of the channel (a folder with files in it). */
    public static boolean a(File rootDir, String accessKey, String channel) {
        String[] files = new File(rootDir, channel).list();
        return files != null && files.length > 0;
    }
}
