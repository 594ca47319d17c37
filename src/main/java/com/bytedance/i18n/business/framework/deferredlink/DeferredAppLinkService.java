package com.bytedance.i18n.business.framework.deferredlink;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.i18n.business.framework.state.config.FeedConfig;
import com.ss.android.utils.app.UrlBuilder;

/**
 * Backs DeferredAppLinkTracker, which forwards its calls here. Reporting receives the readable
 * event titles, not tracking keys.
 */
public interface DeferredAppLinkService {
    /**
     * May throw InterruptedException, which callers going through the tracker receive unchanged.
     */
    FeedConfig fetchDeferredLink(UrlBuilder urlBuilder) throws InterruptedException;

    String getContextParam(Context context, String str, String str2);

    FeedConfig getDeferredLink();

    String getParam(Uri uri, String str);

    String extractLink(Bundle bundle);

    String resolveLink(String str, Uri uri);

    String getStringParam(String str, String str2);

    String buildParam(String str, String str2, String str3);

    String getFlagParam(String str, boolean z);

    void reportEventWithLink(Context context, String str, String str2, String str3, FeedConfig linkInfo, String str4);

    void handleUri(Uri uri);

    void setEnabled(boolean z);

    boolean checkLink(String str);

    Uri buildUri(String str);

    boolean isReady();

    boolean isDeferredUri(Uri uri);

    String resolveParam(String str);
}
