/*
 * Stands in for the response that the maker's retrofit fork (com.bytedance.retrofit2, under TTNet)
 * hands back through its interceptors, which can't be had: the response's headers.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.RetrofitHeader;

import java.util.List;

public final class RetrofitResponse<T> {
    private final List<RetrofitHeader> headers;

    public RetrofitResponse(List<RetrofitHeader> headers) {
        this.headers = headers;
    }

    public List<RetrofitHeader> headers() {
        return headers;
    }
}
