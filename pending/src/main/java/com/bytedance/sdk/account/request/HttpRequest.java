/*
 * Describes one HTTP call as a url, a lower-case method name and a string parameter map, built by
 * the mutable RequestBuilder. The builder collects parameters through its add and merge methods,
 * then get() or post() fixes the method and constructs the request; extraHeaders and body are
 * always null on requests built this way. The builder's map is handed over by reference, so
 * changes made through the builder after building show in requests already built.
 */
package com.bytedance.sdk.account.request;

import android.text.TextUtils;

import com.ss.android.account.AccountSettings;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {

    public final String url;
    public final String method;

    public final Map<String, String> params;

    public final String extraHeaders;

    public final String body;

    /**
     * Public and mutable, unlike the other fields; 0 until a caller sets it.
     */
    public long startTime = 0;

    /**
     * Returns null both for a missing key and when the request has no map.
     */
    public String getParam(String name) {
        return params == null ? null : params.get(name);
    }

    public HttpRequest(String url, String method, Map<String, String> params) {
        this.url = url;
        this.method = method;
        this.params = params;
        extraHeaders = null;
        body = null;
    }

    public static class RequestBuilder {

        public String url;
        public String method;
        public Map<String, String> params;

        public HttpRequest get() {
            method = "get";
            return new HttpRequest(url, method, params);
        }

        public HttpRequest post() {
            method = "post";
            return new HttpRequest(url, method, params);
        }

        /**
         * 参数里是否携带multi_login字段 此处封装了判断来保证代码的复用
         */
        public RequestBuilder enableMultiLogin() {
            // The map is created even when multi login is disabled, so after this call params is
            // never null.
            if (params == null) {
                params = new HashMap<String, String>();
            }
            // Adds multi_login=1 only when AccountSettings enables it; otherwise nothing is added.
            if (AccountSettings.getInstance().isMultiLoginEnabled())
                params.put("multi_login", "1");
            return this;
        }

        /**
         * With no map yet, the caller's map itself is adopted, so later addParam calls write into
         * it; with both null, params stays null. Otherwise extra's entries overwrite same-named
         * keys.
         */
        public RequestBuilder mergeParams(Map<String, String> extra) {
            if (params == null) {
                params = extra;
            } else if (extra != null) {
                for (Map.Entry<String, String> entry : extra.entrySet()) {
                    params.put(entry.getKey(), entry.getValue());
                }
            }
            return this;
        }

        public RequestBuilder addParam(String key, String value) {
            if (params == null) {
                params = new HashMap<String, String>();
            }
            params.put(key, value);
            return this;
        }

        /**
         * 先放入extraParams中的全部参数，再放入params中键非空、值非null的参数，同名时覆盖前者。
         */
        public RequestBuilder mergeParamsFiltered(Map<String, String> extraParams, Map<String, String> params) {
            // Example: extraParams {a=1, b=2} and params {b=3, ""=4, c=null} add {a=1, b=3} to the
            // existing map.
            if (this.params == null) {
                this.params = new HashMap<String, String>();
            }
            if (extraParams != null) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    this.params.put(entry.getKey(), entry.getValue());
                }
            }
            if (params != null && !params.isEmpty()) {
                for (String key : params.keySet()) {
                    if (!TextUtils.isEmpty(key) && params.get(key) != null) {
                        this.params.put(key, params.get(key));
                    }
                }
            }
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

    }

}
