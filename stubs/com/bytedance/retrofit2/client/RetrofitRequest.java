/*
 * Stands in for the request that the maker's retrofit fork (com.bytedance.retrofit2, under TTNet)
 * hands its interceptors, which can't be had: its url and headers, and a builder for a copy with
 * other headers.
 */
package com.bytedance.retrofit2.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RetrofitRequest {
    private final String url;
    private final List<RetrofitHeader> headers;

    public RetrofitRequest(String url, List<RetrofitHeader> headers) {
        this.url = url;
        this.headers = headers == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(headers));
    }

    public String getUrl() {
        return url;
    }

    public List<RetrofitHeader> getHeaders() {
        return headers;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        private final String url;
        private List<RetrofitHeader> headers;

        Builder(RetrofitRequest request) {
            url = request.url;
            headers = request.headers;
        }

        public Builder headers(List<RetrofitHeader> headers) {
            this.headers = headers;
            return this;
        }

        public RetrofitRequest build() {
            return new RetrofitRequest(url, headers);
        }
    }
}
