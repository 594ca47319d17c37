/*
 * Request interceptor that gzips the outgoing body and sets Content-Encoding: gzip after the
 * superclass has processed the request. shouldCompress makes the decision, and applyGzip performs
 * the change on a rebuilt request. Compression is refused when there is no body, when the network
 * settings disable gzip, when UrlUtils.isAllowedUrl rejects request.b(), or when a
 * Content-Encoding header is already present, so a body is not encoded twice.
 */
package com.ss.android.framework.retrofit.interceptor;

import android.text.TextUtils;

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkSettingsService;
import com.bytedance.i18n.service.ServiceFactory;
import com.bytedance.retrofit2.b.b_2;
import com.bytedance.retrofit2.b.c;
import com.bytedance.retrofit2.e.h;
import com.ss.android.framework.retrofit.utils.UrlUtils;

import java.util.List;

public class GzipInterceptor extends com.bytedance.ttnet_wrapper.apiclient.c.a_2 {
    @Override
    public c a(c request) {
        final c processed = super.a(request);
        return applyGzip(processed, shouldCompress(processed));
    }

    public boolean shouldCompress(c request) {
        if (request.d() == null) return false;

        if (ServiceFactory.getServiceOrNull(NetworkSettingsService.class).getSettings().isGzipDisabled())
            return false;

        if (!UrlUtils.isAllowedUrl(request.b())) return false;

        return !hasHeader(request, "Content-Encoding");
    }

    public boolean hasHeader(c request, String key) {
        // An empty or null key is reported as absent rather than looked up.
        if (TextUtils.isEmpty(key)) return false;
        return request.a(key) != null;
    }

    public c applyGzip(c request, boolean enable) {
        if (!enable) return request;
        // Checked again here because applyGzip is public and may be called directly with enable
        // true; a missing body is handled the same way below.
        if (hasHeader(request, "Content-Encoding")) return request;

        List<b_2> headers = com.bytedance.ttnet_wrapper.f.c.a(request);
        final h body = request.d();

        if (body == null) return request;

        final c.a_2 builder = request.j();
        final h gzipEntity = com.bytedance.ttnet_wrapper.f.c.a(body);

        // Replaces the body with the compressed entity while keeping request.a(), then appends the
        // header to the collected list before building.
        builder.a(request.a(), gzipEntity);

        headers.add(new b_2("Content-Encoding", "gzip"));
        builder.a(headers);

        return builder.a();
    }
}
