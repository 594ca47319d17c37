/*
 * Request interceptor that adds a User-Agent header and attaches a NetRequestConfig with
 * enableFlag true, the reverse of CookieInterceptor's flag. The static userAgent only decides
 * whether a header is added; the header value itself comes from UserAgentHelper each time.
 * Responses go to a MonitorInterceptor built with skipReport true, so nothing is reported.
 */
package com.ss.android.framework.retrofit.interceptor;

import android.text.TextUtils;

import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.c;
import com.bytedance.retrofit2.u;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.UserAgentHelper;
import com.ss.android.framework.retrofit.NetRequestConfig;
import com.ss.android.utils.app.AppUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.util.List;

public class UserAgentInterceptor extends com.bytedance.ttnet_wrapper.apiclient.c.a_2 {
    public static final String TAG = "g";

    public static String userAgent;

    public static void setUserAgent(String ua) {
        userAgent = AppUtils.normalizeUserAgent(ua);
    }

    public MonitorInterceptor monitor = new MonitorInterceptor(true);

    @Override
    public c a(c request) {
        final c processed = appendUserAgent(super.a(request));
        final NetRequestConfig config = NetRequestConfig.create();
        config.enableFlag = true;
        // The config is attached after the header rebuild, so it lands on the request that is
        // returned.
        processed.a(config);
        return processed;
    }

    public c appendUserAgent(c request) {
        if (TextUtils.isEmpty(userAgent) || b(request))
            return request;

        final List<b_2> headers = com.bytedance.ttnet_wrapper.f.c.a(request);
        String ua = UserAgentHelper.INSTANCE.getUserAgent(BaseApplication.getAppContext(), null, true);

        // If the helper returns an empty string, the request is still rebuilt, with its header
        // list unchanged.
        if (!StringUtils.isEmpty(ua)) {
            headers.add(new b_2("User-Agent", ua));
        }

        return request.j().a(headers).a();
    }

    @Override
    public void a(c request, u response) throws Exception {
        super.a(request, response);
        monitor.report(request, response);
    }
}
