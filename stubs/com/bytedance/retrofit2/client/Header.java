/*
 * Stands in for the request header of the maker's retrofit fork (com.bytedance.retrofit2, under
 * TTNet), which can't be had: a name and a value.
 */
package com.bytedance.retrofit2.client;

public class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
