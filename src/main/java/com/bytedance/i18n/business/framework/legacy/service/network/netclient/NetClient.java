package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * The app's network client as its services fetch it: posts a request body and hands back the
 * response body; a failed request throws.
 */
public interface NetClient {
    String post(String url, String body) throws Exception;

    /**
     * The url with the app's common query parameters (app, version, device...) added.
     */
    default String addCommonParams(String url) {
        return com.ss.android.common.applog.AppLog.addCommonParams(url, true);
    }
}
