package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

/**
 * Posts a request body to the API and hands back the response body.
 */
public interface ApiRequester {
    String post(String url, String body) throws Exception;
}
