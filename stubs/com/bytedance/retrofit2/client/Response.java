/*
 * Stands in for the raw client response of the maker's retrofit fork (com.bytedance.retrofit2),
 * which can't be had: only the extra information its network kernel attaches (f()).
 */
package com.bytedance.retrofit2.client;

public final class Response {
    private final Object extraInfo;

    public Response(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Object f() {
        return extraInfo;
    }
}
