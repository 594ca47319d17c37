/*
 * Request interceptor that, on the way out, adds a User-Agent header, attaches a NetRequestConfig
 * with enableFlag false and, in one debug case, rewrites https to http. On the way back it stores
 * Set-Cookie headers and passes every response to a MonitorInterceptor. The outgoing steps run in
 * a fixed order inside a(c): the superclass first, then header, config and rewrite. Cookie storage
 * is skipped while BuzzSettings reports shared cookies enabled.
 */
package com.ss.android.framework.retrofit.interceptor;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.constants.AppConstants;
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.c;
import com.bytedance.retrofit2.u;
import com.ss.android.buzz.BuzzSettings;
import com.ss.android.framework.retrofit.BaseApiClient;
import com.ss.android.framework.retrofit.NetRequestConfig;
import com.ss.android.utils.app.AppUtils;

import java.util.List;

public class CookieInterceptor extends com.bytedance.ttnet_wrapper.apiclient.c.a_2 {

    public static final String TAG = "f";

    /**
     * Static, so one setUserAgent call affects every instance; it is separate from
     * UserAgentInterceptor.userAgent, which must be set on its own.
     */
    public static String userAgent;

    public static void setUserAgent(String ua) {
        userAgent = AppUtils.normalizeUserAgent(ua);
    }

    /**
     * Built with skipReport false, so report() goes through reportFailure.
     */
    public MonitorInterceptor monitor = new MonitorInterceptor(false);

    /**
     * Changes the given request through request.a rather than rebuilding it, and returns the same
     * object.
     */
    private c applyConfig(c request) {
        final NetRequestConfig config = NetRequestConfig.create();
        config.enableFlag = false;
        request.a(config);
        return request;
    }

    @Override
    public c a(c request) {
        // The rewrite runs last, so it rebuilds the request after the header and config steps have
        // been applied.
        return rewriteHttps(applyConfig(appendUserAgent(super.a(request))));
    }

    private c rewriteHttps(c request) {
        // Needs both the debug flag and the LegacyTopicSettings service enabled. String.replace
        // swaps every occurrence of "https" in request.b(), not just a leading one, so
        // "https:/h/https" becomes "http:/h/http".
        if (AppConstants.debugHttp && ServiceFactory.getServiceOrNull(LegacyTopicSettings.class).isEnabled()) {
            return request.j().a(request.b().replace("https", "http")).a();
        } else {
            return request;
        }
    }

    public c appendUserAgent(c request) {
        // No header is added when no user agent has been set, or when the inherited b(request) is
        // true.
        if (TextUtils.isEmpty(userAgent) || b(request))
            return request;

        final List<b_2> headers = com.bytedance.ttnet_wrapper.f.c.a(request);
        headers.add(new b_2("User-Agent", userAgent));
        return request.j().a(headers).a();
    }

    @Override
    public void a(c request, u response) throws Exception {
        super.a(request, response);
        // Cookies are stored here only when shared cookies are off; the monitor report runs either
        // way, after super.a.
        if (!BuzzSettings.INSTANCE.isSharedCookieEnable()) {
            storeCookies(request, response);
        }
        monitor.report(request, response);
    }

    /**
     * Does nothing while BaseApiClient has no cookie manager.
     */
    public void storeCookies(c request, u response) {
        if (BaseApiClient.getCookieManager() == null) return;
        List<b_2> headers = response.c();
        for (b_2 header : headers) {
            // Names are compared ignoring case, so any spelling of "Set-Cookie" matches;
            // each matching header is stored separately.
            if (header.a().equalsIgnoreCase("Set-Cookie")) {
                BaseApiClient.getCookieManager().setCookie(request.b(), header.b());
            }
        }
    }
}
