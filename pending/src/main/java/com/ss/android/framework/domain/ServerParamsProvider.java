/*
 * Supplies app-wide server parameters as the bound AppConfig service, mostly by forwarding URL
 * constants, and combines them into one ApiConfig on demand.
 */
package com.ss.android.framework.domain;

import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.business.framework.legacy.service.network.DomainProvider;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.utils.ApiConfig;
import com.ss.android.utils.AppConfig;

import java.util.List;

@ServiceBinding(value = AppConfig.class)
public class ServerParamsProvider implements AppConfig {

    public static String getAppName() {
        return UrlConstants.APP_NAME;
    }

    public static int getAppVersion() {
        return UrlConstants.VERSION_CODE;
    }

    /**
     * Prefers the configured domains and falls back to the defaults when they are null or empty;
     * the provider is queried up to three times, so the list returned is whatever it holds at the
     * last call.
     */
    public static List<String> getDomainList() {
        if (DomainProvider.INSTANCE.getDomains() != null && !DomainProvider.INSTANCE.getDomains().isEmpty()) {
            return DomainProvider.INSTANCE.getDomains();
        } else {
            return DomainProvider.INSTANCE.getDefaultDomains();
        }
    }

    public static String getBaseUrl() {
        return UrlConstants.BASE_URL;
    }

    public static String getChannel() {
        return FeedUrls.CHANNEL;
    }

    public static String getUpdateUrl() {
        return FeedUrls.UPDATE_URL;
    }

    public ApiConfig commonParams;

    /**
     * Built on the first call and reused afterwards, so later changes to domains or constants are
     * not reflected; the app name fills both of the first two constructor slots.
     */
    @Override
    public ApiConfig getCommonParams() {
        if (commonParams == null) {
            commonParams =
                    new ApiConfig(getAppName(), getAppName(), getAppVersion(), getDomainList(), getChannel(), getUpdateUrl(), getBaseUrl());
        }
        return commonParams;
    }
}
