/*
 * Fetches a Facebook deferred app link once per pending flag and reports the outcome.
 * onFeatureReady clears AppConfig's pending flag and starts the fetch with the application
 * context. The completion handler picks a link from the target URI or the argument bundle, reports
 * the fetch duration, resolves the link, and may let AdsAppActivity claim it through the shared
 * DeferredAppLinkTracker.enabled flag. Empty results are reported as empty fetches, and links that
 * fail DeferredAppLinkTracker.checkLink are reported as failed fetches.
 */
package com.ss.android.buzz.init;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.i18n.business.framework.state.FeatureListener;
import com.bytedance.i18n.business.framework.deferredlink.DeferredAppLinkTracker;
import com.bytedance.i18n.service.ServiceBinding;
import com.facebook.applinks.AppLinkData;
import com.ss.android.application.app.core.prefs.AppConfig;
import com.ss.android.application.app.schema.AdsAppActivity;
import com.ss.android.article.pagenewark.ArticleApplication;
import com.ss.android.article.pagenewark.boot.appsflyer.InstallReferrerDurationEvent;

/**
 * 拉取并处理 Facebook 延迟深度链接
 */
@ServiceBinding(value = FeatureListener.class)
public class FacebookDeepLinkTask implements FeatureListener {
    public final String applinkUrlKey = "com.facebook.platform.APPLINK_NATIVE_URL";

    @Override
    public void onFeatureReady() {
        // The flag is cleared before fetching, so an empty or failed fetch is not retried on a
        // later feature-ready call.
        if (AppConfig.instance.isFetchPending()) {
            AppConfig.instance.setFetchPending(false);
            // 直接使用 ArticleApplication.getInstance() 作为 context
            fetchFacebookDeferredLink(ArticleApplication.getInstance());
        }
    }

    public void fetchFacebookDeferredLink(final Context context) {
        // The start time is captured before the asynchronous fetch, and the duration event
        // subtracts it when the callback fires.
        final long startTime = System.currentTimeMillis();
        DeferredAppLinkTracker.reportFetchStart(context, "source_facebook", "");
        // 拉取 Facebook 延迟深度链接
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                if (appLinkData == null) {
                    DeferredAppLinkTracker.reportFetchEmpty(context, "source_facebook", "");
                } else {
                    Uri originUri = appLinkData.getTargetUri();
                    String installReferrerUri = originUri == null ? null : originUri.toString();
                    Bundle extras = appLinkData.getArgumentBundle();
                    // Falls back to the native applink URL in the argument bundle only when the
                    // target URI is absent.
                    if (installReferrerUri == null && extras != null && extras.getString(applinkUrlKey) != null) {
                        installReferrerUri = extras.getString(applinkUrlKey);
                    }
                    if (installReferrerUri != null) {
                        new InstallReferrerDurationEvent(System.currentTimeMillis() - startTime, installReferrerUri, "source_facebook", appLinkData.getRef()).post();
                        installReferrerUri = DeferredAppLinkTracker.resolveContextParam(context, installReferrerUri, "source_facebook");
                        // 尚未处理时，尝试交由 AdsAppActivity 打开链接
                        if (DeferredAppLinkTracker.enabled == false) {
                            // Once a link has set the tracker flag to true, later callbacks skip
                            // AdsAppActivity.shouldOpenAds.
                            DeferredAppLinkTracker.enabled = AdsAppActivity.shouldOpenAds(context, installReferrerUri);
                        }
                    }
                    if (!DeferredAppLinkTracker.checkLink(installReferrerUri)) {
                        // 上报失败
                        if (originUri == null) {
                            // When the target URI was null, the reported link is re-extracted from
                            // the bundle instead of using the resolved value.
                            installReferrerUri = DeferredAppLinkTracker.extractLink(extras);
                        }
                        DeferredAppLinkTracker.reportFetchFailure(context, "source_facebook", installReferrerUri, "");
                    }
                }
            }
        });
    }
}
