package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * The app's network client as its services fetch it: posts a request body and hands back the
 * response body; a failed request throws.
 */
public interface NetClient {
    String post(String url, String body) throws Exception;

    /**
     * GETs url with those request headers and hands back the response body; a failed request throws.
     */
    default String request(String url, java.util.Map<String, String> headers) throws Exception {
        return com.ss.android.network.NetworkClient.getDefault().get(url, headers, null);
    }

    /**
     * GETs url with no extra headers.
     */
    default String get(String url) throws Exception {
        return request(url, null);
    }

    /**
     * The url with the app's common query parameters (app, version, device...) added.
     */
    default String addCommonParams(String url) {
        return com.ss.android.common.applog.AppLog.addCommonParams(url, true);
    }
}
