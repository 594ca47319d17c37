/*
 * Declares a network client made of calls keyed by url. Plain GET, DELETE, POST and PUT calls give
 * the response body as a String, and overloads add query params, headers or a timeout. Other calls
 * build or cancel a request, post raw bytes, open streams or upload a file. Every method may throw
 * any Exception, so callers must catch transport failures or pass them on.
 */
package com.bytedance.i18n.business.framework.legacy.service.network.netclient;

import java.io.File;
import java.util.Map;

public interface MediaOpenGalleryBridge {
    com.bytedance.ttnet_wrapper.b.a_2 execute(String url, Map<String, String> params, Map<String, String> headers) throws Exception;

    /**
     * The single-argument get takes no timeout; the overload below it takes an int timeout.
     */
    String get(String url) throws Exception;

    String get(String url, int timeout) throws Exception;

    com.bytedance.ttnet_wrapper.b.a.a_2 buildRequest(String url, Map<String, String> params, Map<String, String> headers) throws Exception;

    void cancel(String url) throws Exception;

    com.bytedance.retrofit2.b_2<String> getCall(String url, Map<String, String> headers) throws Exception;

    com.bytedance.retrofit2.e.g getResponse(String url, Map<String, String> headers) throws Exception;

    com.bytedance.ttnet_wrapper.b.a.a_2 createRequest(String url, Map<String, String> headers) throws Exception;

    String delete(String url) throws Exception;

    String fetch(String url, Map<String, String> params) throws Exception;

    String getWithHeaders(String url, Map<String, String> headers) throws Exception;

    String post(String url, String response, Map<String, String> headers) throws Exception;

    String post(String url, String body) throws Exception;

    String postBytes(String url, byte[] params, Map<String, String> headers) throws Exception;

    com.bytedance.retrofit2.e.g postBytesResponse(String url, byte[] post_data, Map<String, String> headers) throws Exception;

    String put(String url, String body, Map<String, String> headers) throws Exception;

    String put(String url, Map<String, String> params, Map<String, String> headers) throws Exception;

    String request(String url, Map<String, String> params, Map<String, String> headers) throws Exception;

    /**
     * openStream takes a body string, headers and query params; streamPost takes params and
     * headers but no body string.
     */
    com.bytedance.ttnet_wrapper.b.b_2 openStream(String url, String body, Map<String, String> headers, Map<String, String> params) throws Exception;

    com.bytedance.ttnet_wrapper.b.b_2 streamPost(String url, Map<String, String> params, Map<String, String> headers) throws Exception;

    /**
     * upload sends a File under the given name with extra params and gives back a String.
     */
    String upload(String url, File file, String name, Map<String, String> params) throws Exception;
}
