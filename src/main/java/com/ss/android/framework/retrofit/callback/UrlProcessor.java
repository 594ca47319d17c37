/*
 * Declares two URL hooks and exposes a shared Holder singleton through the implicitly static
 * DEFAULT constant.
 */
package com.ss.android.framework.retrofit.callback;

import android.net.Uri;

public interface UrlProcessor {
    String rewriteUrl(String url);
    Uri parseUri(String url);
    final class Holder {
        public static final Holder INSTANCE = new Holder();
    }
    final Holder DEFAULT = UrlProcessor.Holder.INSTANCE;
}
