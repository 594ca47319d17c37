package com.bytedance.frameworks.baselib.network.http;

import android.webkit.CookieManager;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What the OkHttp stack shares in the process: the cookie store that CookieInterceptor reads
 * through the default CookieHandler (the app's web cookie store, which its web views share), and
 * the host resolver that, once set, answers DNS lookups before the system does.
 */
public final class HttpManager {
    private static volatile HostResolver hostResolver;

    private HttpManager() {
    }

    public interface HostResolver {
        List<InetAddress> resolve(String host) throws UnknownHostException;
    }

    /**
     * Installs the app's cookie store as the default CookieHandler, unless it is that already.
     */
    public static void checkInit() {
        synchronized (HttpManager.class) {
            if (!(CookieHandler.getDefault() instanceof WebCookieHandler)) {
                CookieHandler.setDefault(new WebCookieHandler());
            }
        }
    }

    public static boolean isHostResolverEnabled() {
        return hostResolver != null;
    }

    public static HostResolver getHostResolver() {
        return hostResolver;
    }

    public static void setHostResolver(HostResolver resolver) {
        hostResolver = resolver;
    }

    /** The web cookie store under java.net's CookieHandler: a Cookie header out, each Set-Cookie kept. */
    private static final class WebCookieHandler extends CookieHandler {
        @Override
        public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
            String cookie = CookieManager.getInstance().getCookie(uri.toString());
            return cookie == null || cookie.isEmpty()
                    ? Collections.emptyMap() : Collections.singletonMap("Cookie", Collections.singletonList(cookie));
        }

        @Override
        public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
            for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String cookie : header.getValue()) {
                        CookieManager.getInstance().setCookie(uri.toString(), cookie);
                    }
                }
            }
        }
    }
}
