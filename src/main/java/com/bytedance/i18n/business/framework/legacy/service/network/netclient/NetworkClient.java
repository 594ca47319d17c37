package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import java.util.Map;

/**
 * The network client as the network check (NetClientHandler) and the home categories
 * (CategoryManager) fetch it from the service locator: plain and common-parameter GET and POST,
 * each answering the response body.
 */
public interface NetworkClient {
    String executeGet(String url) throws Exception;

    String get(String url) throws Exception;

    String get(String url, Map<String, String> headers) throws Exception;

    String getWithCommonParams(String url, Map<String, String> headers) throws Exception;

    String post(String url, String body, Map<String, String> headers) throws Exception;

    default String post(String url, String body) throws Exception {
        return post(url, body, java.util.Collections.emptyMap());
    }

    String postWithCommonParams(String url, String body, Map<String, String> headers) throws Exception;

    /** Uploads the file as the multipart part name, with params as the other form fields. */
    String uploadFile(String url, String name, String mimeType, java.io.File file, Map<String, String> params) throws Exception;
}
