/*
 * Stands in for the header type that the maker's retrofit fork (com.bytedance.retrofit2, under
 * TTNet) hands its interceptors, which can't be had: the fork's request header, a name and a value.
 */
package com.bytedance.retrofit2.client;

public final class RetrofitHeader extends Header {
    public RetrofitHeader(String name, String value) {
        super(name, value);
    }
}
