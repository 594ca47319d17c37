/*
 * Supplies the UGC API configuration, registered through ServiceBinding as the UgcApiConfig
 * service. The host and app id come straight from shared URL constants. HTTP calls go to the
 * NetworkClient singleton. Each getHttpClient call builds a new stateless adapter that passes the
 * URL, body and headers through unchanged and lets any exception from the client propagate to the
 * caller.
 */
package com.ss.android.application.ugc;

import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants;
import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.article.ugc.depend.UgcApiConfig;
import com.ss.android.network.NetworkClient;

import java.util.Map;

@ServiceBinding(UgcApiConfig.class)
public class UgcDependencyProvider implements UgcApiConfig {
    @Override
    public String getHost() {
        return UrlConstants.HOST;
    }

    @Override
    public int getAppId() {
        return FeedUrls.APP_ID;
    }

    @Override
    public UgcApiConfig.UgcHttpClient getHttpClient() {
        return new UgcApiConfig.UgcHttpClient() {
            @Override
            public String get(String url) throws Exception {
                return NetworkClient.getInstance().get(url);
            }

            @Override
            public String post(String url, String data) throws Exception {
                // The two-argument post is the three-argument call with null passed for the
                // headers.
                return NetworkClient.getInstance().post(url, data, null);
            }

            @Override
            public String post(String url, String data, Map<String, String> headers)
                    throws Exception {
                return NetworkClient.getInstance().post(url, data, headers);
            }
        };
    }
}
