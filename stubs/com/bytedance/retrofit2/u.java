/*
 * Stands in for the response type of the maker's retrofit fork (com.bytedance.retrofit2, under
 * TTNet), which can't be had: the body read and the raw client response it came with.
 */
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Response;

public final class u<T> {
    private final T body;
    private final Response raw;

    public u(T body, Response raw) {
        this.body = body;
        this.raw = raw;
    }

    /** The raw client response; null where no client response came with the body. */
    public Response a() {
        return raw;
    }

    /** The body. */
    public T e() {
        return body;
    }
}
