/*
 * Describes one request's options: URL, params, Retrofit headers, tag, secure and cacheable flags,
 * timeout, and a clear call. EmptyRequestOptions, bound as the RequestOptions service, supplies
 * defaults.
 */
package com.ss.android.application.app.statistics;

import java.util.List;
import java.util.Map;

import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.retrofit2.client.Header;

import kotlin.collections.MapsKt;

public interface RequestOptions {

    String getUrl();

    Map<String, String> getParams();

    List<Header> getHeaders();

    String getTag();

    boolean isSecure();

    boolean isCacheable();

    int getTimeout();

    void clear();

    /**
     * Returns null for URL, headers and tag, 0 for timeout and false for secure; clear does
     * nothing.
     */
    @ServiceBinding(RequestOptions.class)
    final class EmptyRequestOptions implements RequestOptions {

        /**
         * The only changeable answer: isCacheable returns this public field, false until a caller
         * sets it.
         */
        public boolean cacheable = false;

        @Override
        public boolean isCacheable() {
            return cacheable;
        }

        @Override
        public Map<String, String> getParams() {
            // Kotlin's emptyMap is a shared read-only map, so callers cannot add entries to it.
            return MapsKt.emptyMap();
        }

        @Override
        public void clear() {

        }

        @Override
        public List<Header> getHeaders() {
            return null;
        }

        @Override
        public int getTimeout() {
            return 0;
        }

        @Override
        public String getTag() {
            return null;
        }

        @Override
        public boolean isSecure() {
            return false;
        }

        @Override
        public String getUrl() {
            return null;
        }

    }
}
