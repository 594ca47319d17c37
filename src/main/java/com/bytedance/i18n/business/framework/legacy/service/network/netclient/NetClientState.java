package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;

/**
 * What NetClientRegistry and NetClientConfig set, for the network client to apply to each request:
 * the listeners that decorate its url and the user agents it sends.
 */
public final class NetClientState {
    private static final List<NetClientListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile String userAgent;
    private static volatile String proxyUserAgent;

    private NetClientState() {
    }

    static void addListener(NetClientListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void setUserAgent(String agent) {
        userAgent = agent;
    }

    static void setProxyUserAgent(String agent) {
        proxyUserAgent = agent;
    }

    public static String getUserAgent() {
        return userAgent;
    }

    /**
     * The proxy's own agent once set, else the plain one.
     */
    public static String getProxyUserAgent() {
        return proxyUserAgent != null ? proxyUserAgent : userAgent;
    }

    /**
     * Hands the url to each listener in turn; a url OkHttp can't parse is returned as it is.
     */
    public static String decorate(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || LISTENERS.isEmpty()) {
            return url;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (NetClientListener listener : LISTENERS) {
            builder = listener.decorateUrl(builder);
        }
        return builder.build().toString();
    }
}
