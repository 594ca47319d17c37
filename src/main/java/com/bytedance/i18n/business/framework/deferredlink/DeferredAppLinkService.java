/*
 * Contract behind the static DeferredAppLinkTracker facade. It covers fetching and returning a
 * deferred link configuration, reading and building link parameters from URIs, URLs and bundles,
 * switching handling on or off, and reporting tracking events with an optional FeedConfig.
 */
package com.bytedance.i18n.business.framework.deferredlink;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.i18n.business.framework.state.config.FeedConfig;
import com.ss.android.utils.app.UrlBuilder;

public interface DeferredAppLinkService {
    /**
     * Declares InterruptedException, so callers must handle or propagate an interrupted fetch.
     */
    FeedConfig fetchDeferredLink(UrlBuilder urlBuilder) throws InterruptedException;

    String getContextParam(Context context, String link, String source);

    FeedConfig getDeferredLink();

    String getParam(Uri uri, String key);

    String extractLink(Bundle bundle);

    String resolveLink(String link, Uri uri);

    String getStringParam(String url, String source);

    String buildParam(String query, String key, String defaultValue);

    String getFlagParam(String url, boolean disable);

    void reportEventWithLink(Context context, String status, String source, String openUrl, FeedConfig linkInfo, String apiFrom);

    void handleUri(Uri uri);

    void setEnabled(boolean enabled);

    boolean checkLink(String link);

    Uri buildUri(String query);

    boolean isReady();

    boolean isDeferredUri(Uri uri);

    String resolveParam(String url);
}
