package com.bytedance.common.utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * The three basic requests every network client answers: a GET, a form POST and a raw body POST,
 * each returning the response body as a string.
 */
public abstract class BaseNetworkClient {

    /**
     * Per-request options; null means the client's defaults.
     */
    public static class RequestContext {
    }

    public abstract String get(String url, Map<String, String> headers, RequestContext context) throws Exception;

    public abstract String postForm(String url, List<Pair<String, String>> params, Map<String, String> headers,
            RequestContext context) throws CommonHttpException;

    public abstract String postData(String url, byte[] postData, Map<String, String> headers,
            RequestContext context) throws CommonHttpException;
}
